// The actions of the page and folder bottom bars (order = stored order of the configured action items).
package app.model

/** app.camera.getActionId gives each one's analytics id ("import", "ocr", ...), by ordinal. */
enum class ColorTagEvent {
    ACTION_IMPORT,
    ACTION_OCR,
    ACTION_SHARE,
    ACTION_EXPORT_PDF,
    ACTION_MOVE,
    ACTION_DELETE,
    ACTION_SAVE_TO_GALLERY,
    ACTION_SET_AS_COVER,
    ACTION_EXPORT_TXT,
    ACTION_EXPORT_ZIP,
    ACTION_CROP,
    ACTION_RESCAN,
    ACTION_CLEANUP,
    ACTION_COPY_ALL,
    ACTION_TRANSLATE,
    ACTION_EDIT_OCR_TEXT,
    ACTION_TTS,
    ACTION_RENAME,
    ACTION_HANDWRITING_REMOVAL,
    ACTION_ROTATE_LEFT,
    ACTION_ROTATE_RIGHT,
    ACTION_MORE,
}
