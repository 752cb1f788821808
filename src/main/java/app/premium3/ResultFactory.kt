package app.premium3

import android.os.Bundle
import app.model.PurchaseItem
import kotlin.coroutines.Continuation

object ResultFactory {
    // Builds a PurchaseItem from the tickets, their summary and the plan details; the continuation
    // is not used.
    val FACTORY = { purchase: List<*>, code: Int, err: Bundle, _: Continuation<PurchaseItem?> ->
        PurchaseItem(purchase.filterIsInstance<app.model.Ticket>(), code, err)
    }
}
