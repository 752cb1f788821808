// TicketsController: the my-tickets screen's data: the OCR tickets of OcrRepository (the free monthly
// quota and bought tickets) as a PurchaseItem, refreshed on sign-in changes and after a purchase.
package app.premium

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.billing2.BillingHelper
import app.model.PurchaseItem
import app.model.Ticket
import app.ocr.OcrRepository
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TicketsController(val host: FragmentActivity) {
    /** True while a sign-in or sign-out started from the screen is going on. */
    val loadingState = MutableStateFlow(false)

    /** Sign-in changes reload the tickets. */
    val authStateListener = FirebaseAuth.AuthStateListener {
        loadingState.value = false
        OcrRepository.getInstance().refresh()
    }

    /** Keeps the screen's state at the current tickets. */
    fun attach(activity: PremiumMyTicketsActivity) {
        host.lifecycleScope.launch {
            OcrRepository.getInstance().itemsState.collect { items ->
                val tickets = items.map { Ticket(it.itemType.name.lowercase(), it.expiryTime, it.remaining) }
                val now = System.currentTimeMillis()
                activity.state.value = PurchaseItem(
                    tickets,
                    tickets.filter { it.expiry > now }.sumOf { it.count },
                    bundleOf("premium" to BillingHelper.isSubscribed),
                )
            }
        }
    }

    fun onPurchaseCompleted(activity: PremiumMyTicketsActivity) {
        OcrRepository.getInstance().refresh()
    }
}
