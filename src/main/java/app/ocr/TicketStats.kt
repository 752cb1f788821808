/*
 * A ticket type's lowercase name and its remaining pages, per getTicketStats.
 */
package app.ocr

data class TicketStats(val type: String, val count: Int)
