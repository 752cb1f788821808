package com.valnotix.livedewarp.activity;

/**
 * Field injector of EditOcrTextDialogFragment: its Hilt base calls this once, on attach or create, and the component
 * sets EditOcrTextDialogFragment's injected fields.
 */
public interface EditOcrTextDialogFragment_GeneratedInjector {
    void injectEditOcrTextDialogFragment(EditOcrTextDialogFragment editOcrTextDialogFragment);
}
