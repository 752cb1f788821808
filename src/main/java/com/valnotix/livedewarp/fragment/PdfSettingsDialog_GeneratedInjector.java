package com.valnotix.livedewarp.fragment;

/**
 * Field injector of PdfSettingsDialog: its Hilt base calls this once, on attach or create, and the component
 * sets PdfSettingsDialog's injected fields.
 */
public interface PdfSettingsDialog_GeneratedInjector {
    void injectPdfSettingsDialog(PdfSettingsDialog pdfSettingsDialog);
}
