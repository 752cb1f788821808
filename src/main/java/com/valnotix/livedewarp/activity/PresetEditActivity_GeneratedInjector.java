package com.valnotix.livedewarp.activity;

/**
 * Field injector of PresetEditActivity: its Hilt base calls this once, on attach or create, and the component
 * sets PresetEditActivity's injected fields.
 */
public interface PresetEditActivity_GeneratedInjector {
    void injectPresetEditActivity(PresetEditActivity presetEditActivity);
}
