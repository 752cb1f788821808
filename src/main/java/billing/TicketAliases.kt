// The OCR ticket names system.AppUtils uses: billing.TicketRepository = app.ocr.OcrRepository
// (getInstance(), getRemainingCount() = pages left on the tickets), billing.TicketType =
// app.ocr.SubscriptionType (TICKET_INAPP, TICKET_SUBS, TICKET_PREMIUM, ...).
package billing

typealias TicketRepository = app.ocr.OcrRepository

typealias TicketType = app.ocr.SubscriptionType
