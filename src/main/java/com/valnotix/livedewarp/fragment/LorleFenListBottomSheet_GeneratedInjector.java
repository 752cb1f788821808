package com.valnotix.livedewarp.fragment;

/**
 * Field injector of LorleFenListBottomSheet: its Hilt base calls this once, on attach or create, and the component
 * sets LorleFenListBottomSheet's injected fields.
 */
public interface LorleFenListBottomSheet_GeneratedInjector {
    void injectLorleFenListBottomSheet(LorleFenListBottomSheet lorleFenListBottomSheet);
}
