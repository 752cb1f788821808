// Whether the file name still matches the preset it was built from
// (analytics "is_preset_edited" of the file-name dialog): NONE = no preset attached, FALSE = the
// preset's text unchanged, TRUE = the user edited it.
package event

enum class PresetEditState {
    NONE,
    FALSE,
    TRUE,
}
