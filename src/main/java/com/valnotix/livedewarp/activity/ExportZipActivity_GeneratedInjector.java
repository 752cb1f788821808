package com.valnotix.livedewarp.activity;

/**
 * Field injector of ExportZipActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ExportZipActivity's injected fields.
 */
public interface ExportZipActivity_GeneratedInjector {
    void injectExportZipActivity(ExportZipActivity exportZipActivity);
}
