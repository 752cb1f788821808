// ReceiptStatus: the state of a promotion record of a user (users/{uid}/promotionRecords).
package app.billing2

enum class ReceiptStatus {
    REGISTERED,
    CONSUMED,
}
