// What the library screen is doing with the folders it lists (bottom bar actions and pick modes).
package com.valnotix.livedewarp.data

/** NONE is the plain list; UNDECIDED is selection without an action chosen yet. */
enum class FolderAction {
    NONE,
    UNDECIDED,
    CHANGE_NAME,
    DELETE,
    IMPORT_FROM_GALLERY,
    IMPORT_FROM_PDF,
    PDF_EXPORT,
    TXT_EXPORT,
    ZIP_EXPORT,
    PICK_SINGLE,
    PICK_MULTIPLE,
}
