package com.valnotix.livedewarp.activity;

/**
 * Field injector of StorageManagementActivity: its Hilt base calls this once, on attach or create, and the component
 * sets StorageManagementActivity's injected fields.
 */
public interface StorageManagementActivity_GeneratedInjector {
    void injectStorageManagementActivity(StorageManagementActivity storageManagementActivity);
}
