/*
 * Pairs a ticket document id with a remaining page count.
 */
package app.ocr

data class Remaining(val docId: String, val value: Int)
