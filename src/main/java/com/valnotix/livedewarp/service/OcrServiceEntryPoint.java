/*
 * Empty interface that InjectedService casts its component to for any non-zero serviceKind.
 */
package com.valnotix.livedewarp.service;

public interface OcrServiceEntryPoint {
}
