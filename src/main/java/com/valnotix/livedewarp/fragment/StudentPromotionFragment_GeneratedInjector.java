/*
 * Empty interface that the component is cast to before injecting StudentPromotionFragment.
 */
package com.valnotix.livedewarp.fragment;

public interface StudentPromotionFragment_GeneratedInjector {
}
