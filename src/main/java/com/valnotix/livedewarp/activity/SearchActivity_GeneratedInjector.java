package com.valnotix.livedewarp.activity;

/**
 * Field injector of SearchActivity: its Hilt base calls this once, on attach or create, and the component
 * sets SearchActivity's injected fields.
 */
public interface SearchActivity_GeneratedInjector {
    void injectSearchActivity(SearchActivity searchActivity);
}
