package com.valnotix.livedewarp.fragment;

/**
 * Field injector of ImageTextPageListDialog: its Hilt base calls this once, on attach or create, and the component
 * sets ImageTextPageListDialog's injected fields.
 */
public interface ImageTextPageListDialog_GeneratedInjector {
    void injectImageTextPageListDialog(ImageTextPageListDialog imageTextPageListDialog);
}
