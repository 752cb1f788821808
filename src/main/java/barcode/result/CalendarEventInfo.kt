/*
 * Carries a calendar event parsed from a scanned code: optional start and end times plus several
 * text fields, all nullable. The custom toString prints them in a fixed order.
 */
package barcode.result

import java.util.Calendar

data class CalendarEventInfo(
	val start: Calendar?,
	val end: Calendar?,
	val summary: String?,
	val description: String?,
	val organizer: String?,
	val location: String?,
	val status: String?
): ParsedContent {
    /**
     * Null fields are appended as the text null, so every label always appears in the output.
     */
    override fun toString(): String {
		val builder = StringBuilder()
		builder.append("CalendarEvent(start=")
		builder.append(start)
		builder.append(", end=")
		builder.append(end)
		builder.append(", summary=")
		builder.append(summary)
		builder.append(", description=")
		builder.append(description)
		builder.append(", organizer=")
		builder.append(organizer)
		builder.append(", location=")
		builder.append(location)
		builder.append(", status=")
		builder.append(status)
		builder.append(")")

		return builder.toString()
	}
}
