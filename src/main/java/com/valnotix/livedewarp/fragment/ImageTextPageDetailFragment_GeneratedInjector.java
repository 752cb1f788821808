package com.valnotix.livedewarp.fragment;

/**
 * Field injector of ImageTextPageDetailFragment: its Hilt base calls this once, on attach or create, and the component
 * sets ImageTextPageDetailFragment's injected fields.
 */
public interface ImageTextPageDetailFragment_GeneratedInjector {
    void injectImageTextPageDetailFragment(ImageTextPageDetailFragment imageTextPageDetailFragment);
}
