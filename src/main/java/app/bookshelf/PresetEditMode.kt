// Whether the filename preset screen adds a new preset or edits an existing one (KEY_EDIT_MODE).
// EditMode is the name the preset screen's binding (Java) uses; PresetEditMode the view model's.
package app.bookshelf

enum class EditMode {
    ADD,
    EDIT,
}

typealias PresetEditMode = EditMode
