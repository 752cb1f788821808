/*
 * One OCR ticket: pages left out of total, timing, origin and type.
 */
package app.ocr

data class OcrItem(
    val docId: String,
    val orderId: String,
    val remaining: Int,
    val total: Int,
    val expiryTime: Long,
    val purchaseTime: Long,
    val isLocal: Boolean,
    val itemType: SubscriptionType
)
