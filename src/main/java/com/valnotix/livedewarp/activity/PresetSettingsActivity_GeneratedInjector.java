package com.valnotix.livedewarp.activity;

/**
 * Field injector of PresetSettingsActivity: its Hilt base calls this once, on attach or create, and the component
 * sets PresetSettingsActivity's injected fields.
 */
public interface PresetSettingsActivity_GeneratedInjector {
    void injectPresetSettingsActivity(PresetSettingsActivity presetSettingsActivity);
}
