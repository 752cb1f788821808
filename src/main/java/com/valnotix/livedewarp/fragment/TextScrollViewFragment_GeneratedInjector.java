package com.valnotix.livedewarp.fragment;

/**
 * Field injector of TextScrollViewFragment: its Hilt base calls this once, on attach or create, and the component
 * sets TextScrollViewFragment's injected fields.
 */
public interface TextScrollViewFragment_GeneratedInjector {
    void injectTextScrollViewFragment(TextScrollViewFragment textScrollViewFragment);
}
