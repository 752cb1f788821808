package com.valnotix.livedewarp.activity;

/**
 * Field injector of ExportTxtActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ExportTxtActivity's injected fields.
 */
public interface ExportTxtActivity_GeneratedInjector {
    void injectExportTxtActivity(ExportTxtActivity exportTxtActivity);
}
