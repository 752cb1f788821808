package events

/** The "export" analytics event of a DOCX export. */
data class DocumentExportedEvent(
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
    fun toExportEvent() = ExportAnalyticsEvent(
        screen, target, pageCount, fileSize, storageLeft, ocrLeft, elapsedTime, isFilenameModified,
        pageWithTextCount, areTextsEdited, arePagesModified
    )
}
