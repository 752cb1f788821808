package com.valnotix.livedewarp.activity;

/**
 * Field injector of ImportImageActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ImportImageActivity's injected fields.
 */
public interface ImportImageActivity_GeneratedInjector {
    void injectImportImageActivity(ImportImageActivity importImageActivity);
}
