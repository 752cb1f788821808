package app.premium3

import android.os.Bundle
import app.model.PurchaseItem
import kotlin.coroutines.Continuation

object ResultFactory {
    // Builds a PurchaseItem; the continuation is not used.
    val FACTORY = { purchase: List<*>, code: Int, err: Bundle, _: Continuation<PurchaseItem?> ->
        PurchaseItem(purchase, code, err)
    }
}
