package com.valnotix.livedewarp.fragment;

/**
 * Field injector of FeatureRestrictionFragment: its Hilt base calls this once, on attach or create, and the component
 * sets FeatureRestrictionFragment's injected fields.
 */
public interface FeatureRestrictionFragment_GeneratedInjector {
    void injectFeatureRestrictionFragment(FeatureRestrictionFragment featureRestrictionFragment);
}
