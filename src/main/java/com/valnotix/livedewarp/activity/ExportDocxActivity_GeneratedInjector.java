package com.valnotix.livedewarp.activity;

/**
 * Field injector of ExportDocxActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ExportDocxActivity's injected fields.
 */
public interface ExportDocxActivity_GeneratedInjector {
    void injectExportDocxActivity(ExportDocxActivity exportDocxActivity);
}
