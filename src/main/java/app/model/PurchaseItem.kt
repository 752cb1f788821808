// PurchaseItem: what the my-tickets screen shows: the OCR tickets, the summary number (pages left
// in total) and the details of the account's plan.
package app.model

import android.os.Bundle

data class PurchaseItem(
    val tickets: List<Ticket>,
    val summary: Int,
    val details: Bundle,
)
