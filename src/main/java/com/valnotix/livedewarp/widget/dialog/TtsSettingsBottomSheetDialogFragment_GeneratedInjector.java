package com.valnotix.livedewarp.widget.dialog;

/**
 * Field injector of TtsSettingsBottomSheetDialogFragment: its Hilt base calls this once, on attach or create, and the component
 * sets TtsSettingsBottomSheetDialogFragment's injected fields.
 */
public interface TtsSettingsBottomSheetDialogFragment_GeneratedInjector {
    void injectTtsSettingsBottomSheetDialogFragment(TtsSettingsBottomSheetDialogFragment ttsSettingsBottomSheetDialogFragment);
}
