// SubscriptionType: where an OCR ticket comes from: the free monthly quota, a reward, a bought
// in-app ticket, a subscription's monthly tickets or a premium ticket.
package app.ocr

enum class SubscriptionType {
    MONTHLY_FREE,
    REWARDED_AD,
    REWARDED_ETC,
    TICKET_INAPP,
    TICKET_SUBS,
    TICKET_PREMIUM,
}
