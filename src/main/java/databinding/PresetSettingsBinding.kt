package databinding

/** activity_preset_settings: toolbar, preset list and the reorder buttons. */
typealias PresetSettingsBinding = app.databinding.ExportOptionsBinding
