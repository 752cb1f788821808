package com.valnotix.livedewarp.fragment;

/**
 * Field injector of ExportFinishFragment: its Hilt base calls this once, on attach or create, and the component
 * sets ExportFinishFragment's injected fields.
 */
public interface ExportFinishFragment_GeneratedInjector {
    void injectExportFinishFragment(ExportFinishFragment exportFinishFragment);
}
