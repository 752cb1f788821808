// Whether the filename preset screen adds a new preset or edits an existing one (KEY_EDIT_MODE).
package app.bookshelf

enum class PresetEditMode {
    ADD,
    EDIT,
}
