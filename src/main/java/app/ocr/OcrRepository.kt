/*
 * Builds the OCR ticket list from the free monthly quota. itemsState exposes the list, and
 * ticketsState keeps only the items with pages left. The quota's remaining and expiry LiveData are
 * combined into one local OcrItem. That item flows through the quota holder into both states once
 * SystemStateHolder emits. Auth changes, ticket use and AuthCallback call refresh, which submits
 * to the sync dispatcher. Every collector and the dispatcher share one single-thread scope.
 */
package app.ocr

import android.text.format.DateFormat
import androidx.lifecycle.asFlow
import app.auth.view.AppLog
import app.ocr.OcrSyncDispatcher as Dispatcher
import app.state.MutableStateFlowHolder
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.valnotix.livedewarp.system.QuotaManager
import com.valnotix.livedewarp.system.SystemStateHolder
import java.util.Date
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OcrRepository {
    companion object {
        /**
         * Companion-level scope shared by every coroutine here: combine, the collectors and the
         * sync dispatcher run on one thread, never in parallel.
         */
        private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob())

        private var instance: OcrRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): OcrRepository = instance ?: OcrRepository().also { instance = it }
    }

    /**
     * All quota items, including ones with no pages left.
     */
    val itemsState = MutableStateFlow<List<OcrItem>>(listOf())
    /**
     * Subset of itemsState with remaining above zero; useTicket picks from this list.
     */
    val ticketsState = MutableStateFlow<List<OcrItem>>(listOf())
    private var updateCount: Int = 0

    init {
        // Registered at construction, so each auth state change triggers a refresh.
        FirebaseAuth.getInstance().addAuthStateListener {
            refresh()
        }
    }

    // 무료 월간 티켓
    private val quotaHolder: MutableStateFlowHolder = MutableStateFlowHolder().also { holder ->
        val state = MutableStateFlow<OcrItem?>(null)
        holder.state = state
        // items mirrors state as a list of zero or one element, started eagerly on the shared
        // scope with an empty list.
        holder.items = state.map { listOfNotNull(it) }.stateIn(scope, SharingStarted.Eagerly, listOf())

        val quota = QuotaManager.quota

        // docId carries the expiry day as yyyyMMdd in the device's default time zone. The fixed
        // orderId "1" and purchaseTime 0 feed the sort in useTicket.
        fun makeOcrItem(remaining: Int, expiryTime: Long): OcrItem =
            OcrItem(
                docId = "FREE_VALID_THRU_${DateFormat.format("yyyyMMdd", Date(expiryTime))}",
                orderId = "1",
                remaining = remaining,
                total = quota.total,
                expiryTime = expiryTime,
                purchaseTime = 0L,
                isLocal = true,
                itemType = SubscriptionType.MONTHLY_FREE
            )

        // combine emits once both LiveData flows have a value, then again on every change of
        // either; each result replaces the holder's state.
        combine(quota.remaining.asFlow(), quota.expiryTime.asFlow(), ::makeOcrItem)
            .onEach { holder.state.value = it }
            .launchIn(scope)
    }

    private val ocrSyncer = Dispatcher(scope)

    init {
        scope.launch {
            // Each SystemStateHolder emission restarts collection of the quota items, so nothing
            // reaches itemsState before it first emits.
            SystemStateHolder.state
                .map { licensePair -> licensePair.first }
                .flatMapLatest { quotaHolder.items }
                .collect { items ->
                    itemsState.value = items
                    ticketsState.value = items.filter { it.remaining > 0 }
                }
        }

        scope.launch {
            itemsState.collect { items ->
                AppLog.m("[OCR_REPO] items=${items.map { "\n" + it.toString() + "\n" }}")
            }
        }

        scope.launch {
            ticketsState.collect { tickets ->
                if (tickets.isEmpty() && 0 < updateCount) {
                    refresh()
                }
                else {
                    updateCount = 0
                }
            }
        }

        scope.launch {
            ticketsState.collect { tickets ->
                AppLog.m("[OCR_REPO] tickets=${tickets.size}")
            }
        }
    }

    /**
     * Does not lower remaining itself. It picks the first ticket by orderId, then by purchaseTime,
     * and logs the use for signed-in non-anonymous users. It then schedules a refresh and returns
     * the chosen item with its pre-use count.
     */
    fun useTicket(): OcrItem {
        // orderId compares as a string, so "10" sorts before "9". Throws when ticketsState is
        // empty, so callers must check for tickets first.
        val itemType = ticketsState.value.sortedWith(compareBy<OcrItem>({ it.orderId }, { it.purchaseTime }))[0]
        val ticketId = itemType.docId
        val before = itemType.remaining

        // Signed-in, non-anonymous users get a log entry of the consumed ticket
        val currentUser = FirebaseAuth.getInstance().currentUser?.takeUnless { it.isAnonymous }
        val uid = currentUser?.uid
        if (uid != null) {
            // Keyed by current epoch millis, so two uses in the same millisecond write to one
            // document.
            val path = "users/$uid/ocrLogs/${System.currentTimeMillis()}"
            val firestore = FirebaseFirestore.getInstance()
            checkNotNull(path) { "Provided document path must not be null." }
            // set replaces any document at that path; before 5 records consumed 1 and after 4.
            val task = firestore.document(path).set(
                mapOf(
                    "ticketId" to ticketId,
                    "before" to before,
                    "consumed" to 1,
                    "after" to before - 1
                )
            )
            // The write is awaited on Dispatchers.IO, and useTicket returns without waiting for
            // it; a failed write is dropped inside the coroutine.
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    Tasks.await(task)
                }
            }
        }

        // Launched on the scope rather than called directly, so useTicket returns before the
        // refresh runs.
        scope.launch {
            refresh()
        }

        return itemType
    }

    /**
     * One entry per item, exhausted ones included; a MONTHLY_FREE item with 3 left gives type
     * "monthly_free", count 3.
     */
    fun getTicketStats(): List<TicketStats> {
        return itemsState.value.map { ocrItem ->
            TicketStats(
                type = ocrItem.itemType.name.lowercase(),
                count = ocrItem.remaining
            )
        }
    }

    /**
     * Reached from the auth listener, useTicket and AuthCallback; it logs, then submits to the
     * sync dispatcher.
     */
    fun refresh() {
        AppLog.m("[OCR_REPO]: update")
        ocrSyncer.submit()
    }

    /** Follows the sign-in state (AuthStateCallback kind 2): a change re-reads the tickets. */
    inner class AuthCallback {
        @Volatile
        var enabled: Boolean = false

        fun onEnabledChanged() {
            refresh()
        }
    }

    val callback = AuthCallback()

    /** Pages left on all OCR tickets (the free monthly quota and any others). */
    suspend fun getRemainingCount(): Int = ticketsState.value.sumOf { it.remaining }
}
