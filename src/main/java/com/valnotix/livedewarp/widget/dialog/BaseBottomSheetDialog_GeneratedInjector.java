package com.valnotix.livedewarp.widget.dialog;

/**
 * Field injector of BaseBottomSheetDialog: its Hilt base calls this once, on attach or create, and the component
 * sets BaseBottomSheetDialog's injected fields.
 */
public interface BaseBottomSheetDialog_GeneratedInjector {
    void injectBaseBottomSheetDialog(BaseBottomSheetDialog baseBottomSheetDialog);
}
