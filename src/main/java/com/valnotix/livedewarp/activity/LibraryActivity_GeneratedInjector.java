package com.valnotix.livedewarp.activity;

/**
 * Field injector of LibraryActivity: its Hilt base calls this once, on attach or create, and the component
 * sets LibraryActivity's injected fields.
 */
public interface LibraryActivity_GeneratedInjector {
    void injectLibraryActivity(LibraryActivity libraryActivity);
}
