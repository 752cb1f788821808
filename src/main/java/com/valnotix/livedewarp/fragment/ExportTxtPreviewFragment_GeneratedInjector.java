package com.valnotix.livedewarp.fragment;

/**
 * Field injector of ExportTxtPreviewFragment: its Hilt base calls this once, on attach or create, and the component
 * sets ExportTxtPreviewFragment's injected fields.
 */
public interface ExportTxtPreviewFragment_GeneratedInjector {
    void injectExportTxtPreviewFragment(ExportTxtPreviewFragment exportTxtPreviewFragment);
}
