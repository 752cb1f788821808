package com.valnotix.livedewarp.activity;

/**
 * Field injector of ExportPdfActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ExportPdfActivity's injected fields.
 */
public interface ExportPdfActivity_GeneratedInjector {
    void injectExportPdfActivity(ExportPdfActivity exportPdfActivity);
}
