package amplitude

// The library screen's analytics events (sent through LibraryAmplitudeLogger, named in lower case).
enum class LibraryEvent {
    TAP_FOLDER,
    CREATE_FOLDER,
    RENAME_FOLDER,
    DELETE_FOLDER,
    IMPORT,
    IMPORT_IMAGE,
    EXPORT_PDF,
    EXPORT_TXT,
    EXPORT_ZIP,
    CUSTOM_ACTION;

    override fun toString(): String = name.lowercase()
}
