/*
 * Carries the values reported when an export finishes, along with a fixed screen name, and gives
 * them value semantics by hand. equals, hashCode and toString each walk all nineteen properties in
 * the same order. The eleven-argument constructor serves callers that only know the basic export
 * figures and sets the seven later fields to null. Any property added to the primary constructor
 * must also be added to equals, hashCode and toString. Otherwise two events that differ only in it
 * will compare equal and share a hash.
 */
package analytics.events

class ExportCompleteEvent(
    val source: String,
    val format: String,
    val pageCount: Int,
    val fileSize: Long,
    val remainingSpace: Long,
    val ocrLeft: Int,
    val elapsedTime: Long,
    val isFilenameModified: Boolean,
    val pageWithTextCount: Int?,
    val areTextsEdited: Boolean?,
    val arePagesModified: Boolean?,
    val reverseOrder: Boolean?,
    val orderChanged: Boolean?,
    val filenameType: String?,
    val chipUsage: String?,
    val chipCount: Int?,
    val color: String?,
    val quality: String?,
) {
    /**
     * This is the same constant for every instance, so it never makes two events unequal. It is
     * still part of the hash and the text form.
     */
    val screen: String = "export_completed"

    /**
     * Delegates to the primary constructor. reverseOrder through quality become null, which equals
     * and hashCode handle like any other null value.
     */
    constructor(source: String, format: String, pageCount: Int, fileSize: Long, remainingSpace: Long, ocrLeft: Int, elapsedTime: Long, isFilenameModified: Boolean, pageWithTextCount: Int?, areTextsEdited: Boolean?, arePagesModified: Boolean?) : this(
        source = source,
        format = format,
        pageCount = pageCount,
        fileSize = fileSize,
        remainingSpace = remainingSpace,
        ocrLeft = ocrLeft,
        elapsedTime = elapsedTime,
        isFilenameModified = isFilenameModified,
        pageWithTextCount = pageWithTextCount,
        areTextsEdited = areTextsEdited,
        arePagesModified = arePagesModified,
        reverseOrder = null,
        orderChanged = null,
        filenameType = null,
        chipUsage = null,
        chipCount = null,
        color = null,
        quality = null
    )

    /**
     * Identity returns true first, then anything that is not an ExportCompleteEvent is unequal.
     * After that, the first differing property returns false. Nullable properties compare with ==,
     * so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExportCompleteEvent) return false

        if (screen != other.screen) return false
        if (source != other.source) return false
        if (format != other.format) return false
        if (pageCount != other.pageCount) return false
        if (fileSize != other.fileSize) return false
        if (remainingSpace != other.remainingSpace) return false
        if (ocrLeft != other.ocrLeft) return false
        if (elapsedTime != other.elapsedTime) return false
        if (isFilenameModified != other.isFilenameModified) return false
        if (pageWithTextCount != other.pageWithTextCount) return false
        if (areTextsEdited != other.areTextsEdited) return false
        if (arePagesModified != other.arePagesModified) return false
        if (reverseOrder != other.reverseOrder) return false
        if (orderChanged != other.orderChanged) return false
        if (filenameType != other.filenameType) return false
        if (chipUsage != other.chipUsage) return false
        if (chipCount != other.chipCount) return false
        if (color != other.color) return false
        if (quality != other.quality) return false

        return true
    }

    /**
     * Uses the 31-multiplier hash over exactly the properties equals checks, so equal events get
     * equal hashes. Int values are added directly, Long and Boolean values go through hashCode,
     * and a null adds 0. Overflow simply wraps. Example: with a screen hash h and a source hash s,
     * the second step gives 31 * h + s.
     */
    override fun hashCode(): Int {
        var result = screen.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + pageCount
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + remainingSpace.hashCode()
        result = 31 * result + ocrLeft
        result = 31 * result + elapsedTime.hashCode()
        result = 31 * result + isFilenameModified.hashCode()
        result = 31 * result + (pageWithTextCount?.hashCode() ?: 0)
        result = 31 * result + (areTextsEdited?.hashCode() ?: 0)
        result = 31 * result + (arePagesModified?.hashCode() ?: 0)
        result = 31 * result + (reverseOrder?.hashCode() ?: 0)
        result = 31 * result + (orderChanged?.hashCode() ?: 0)
        result = 31 * result + (filenameType?.hashCode() ?: 0)
        result = 31 * result + (chipUsage?.hashCode() ?: 0)
        result = 31 * result + (chipCount?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionExportComplete(screen=$screen, source=$source, format=$format, pageCount=$pageCount, fileSize=$fileSize, remainingSpace=$remainingSpace, ocrLeft=$ocrLeft, elapsedTime=$elapsedTime, isFilenameModified=$isFilenameModified, pageWithTextCount=$pageWithTextCount, areTextsEdited=$areTextsEdited, arePagesModified=$arePagesModified, reverseOrder=$reverseOrder, orderChanged=$orderChanged, filenameType=$filenameType, chipUsage=$chipUsage, chipCount=$chipCount, color=$color, quality=$quality)"
    }
}
