package com.valnotix.livedewarp.fragment;

/**
 * Field injector of BookPageListFragment: its Hilt base calls this once, on attach or create, and the component
 * sets BookPageListFragment's injected fields.
 */
public interface BookPageListFragment_GeneratedInjector {
    void injectBookPageListFragment(BookPageListFragment bookPageListFragment);
}
