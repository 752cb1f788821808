package viewmodel

/** The filename preset list screen's view model. */
typealias PresetSettingsViewModel = app.bookshelf.ExportPresetViewModel

/** Whether the preset edit screen adds or edits (KEY_EDIT_MODE). */
typealias EditMode = app.bookshelf.PresetEditMode
