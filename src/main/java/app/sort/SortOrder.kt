package app.sort

/**
 * Order of the images on the import screen; the preference KEY_IMPORT_PAGES_SORT holds the ordinal
 * (default 2, LAST_MODIFIED_ASC).
 */
enum class SortOrder {
    FILE_NAME_ASC,
    FILE_NAME_DESC,
    LAST_MODIFIED_ASC,
    LAST_MODIFIED_DESC,
}
