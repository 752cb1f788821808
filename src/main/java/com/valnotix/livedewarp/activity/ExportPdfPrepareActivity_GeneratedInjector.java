package com.valnotix.livedewarp.activity;

/**
 * Field injector of ExportPdfPrepareActivity: its Hilt base calls this once, on attach or create, and the component
 * sets ExportPdfPrepareActivity's injected fields.
 */
public interface ExportPdfPrepareActivity_GeneratedInjector {
    void injectExportPdfPrepareActivity(ExportPdfPrepareActivity exportPdfPrepareActivity);
}
