package com.valnotix.livedewarp.activity;

/**
 * Field injector of FilteredPageListActivity: its Hilt base calls this once, on attach or create, and the component
 * sets FilteredPageListActivity's injected fields.
 */
public interface FilteredPageListActivity_GeneratedInjector {
    void injectFilteredPageListActivity(FilteredPageListActivity filteredPageListActivity);
}
