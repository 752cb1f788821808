package events

/** The "export" analytics event with its properties. */
data class ExportAnalyticsEvent(
    val screen: String,
    val target: String,
    val pageCount: Int,
    val fileSize: Long,
    val storageLeft: Long,
    val ocrLeft: Int,
    val elapsedTime: Long,
    val isFilenameModified: Boolean,
    val pageWithTextCount: Int,
    val areTextsEdited: Boolean?,
    val arePagesModified: Boolean,
) {
    val name: String get() = "export"

    fun properties(): Map<String, Any?> = mapOf(
        "screen" to screen,
        "target" to target,
        "page_count" to pageCount,
        "file_size" to fileSize,
        "storage_left" to storageLeft,
        "ocr_left" to ocrLeft,
        "elapsed_time" to elapsedTime,
        "is_filename_modified" to isFilenameModified,
        "page_with_text_count" to pageWithTextCount,
        "are_texts_edited" to areTextsEdited,
        "are_pages_modified" to arePagesModified,
    )
}
