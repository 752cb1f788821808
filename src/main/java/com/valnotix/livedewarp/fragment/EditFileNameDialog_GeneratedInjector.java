package com.valnotix.livedewarp.fragment;

/**
 * Field injector of EditFileNameDialog: its Hilt base calls this once, on attach or create, and the component
 * sets EditFileNameDialog's injected fields.
 */
public interface EditFileNameDialog_GeneratedInjector {
    void injectEditFileNameDialog(EditFileNameDialog editFileNameDialog);
}
