// CloudSyncSource on kotlinx.coroutines (the decompiled CloudSyncSource.java, written against invented
// flow wrappers app.coroutines3.* / coroutine.* / datasource.DataSource, stays in the tree out of the
// build). It is the source of the premium state read from the server's Firestore records:
// startSync() re-reads products/purchases and re-triggers the shared subscription flows;
// premiumSource = the premium date range of the signed-in user (DefaultDateRange = none);
// speechSource = whether the user has the edu promotion record. Nothing in this build writes those
// records (only the server would), so the app stays unpaid.
package app.premium3

import app.billing2.BackgroundTask
import app.model.DateRange
import app.ocr.OcrItem
import app.ocr.OcrRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
object CloudSyncSource {
    /** Work runs on IO under a supervisor job, so one failing child does not cancel the others. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Each sync request re-runs the subscription flows. */
    @JvmField
    val trigger: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /** The trigger (plus one start value), shared by every observer; a failing upstream is retried twice. */
    @JvmField
    val merged: SharedFlow<Unit> = trigger.onStart { emit(Unit) }.retry(2).shareIn(scope, SharingStarted.Eagerly, 1)

    /** Reloads the products and purchases and re-reads the premium records. */
    @JvmStatic
    fun startSync() {
        scope.launch {
            BackgroundTask(2, null, 15).invoke(this)
            trigger.tryEmit(Unit)
        }
    }

    /** The OCR tickets with pages left (a refresh is requested on every call). */
    fun observeRepository(): Flow<List<OcrItem>> {
        val repo = OcrRepository.getInstance()
        repo.refresh()
        return repo.ticketsState
    }

    /** The premium date range of the signed-in user (DefaultDateRange while there is none). */
    fun observeFirstEvent(): Flow<DateRange> =
        merged.transformLatest(SubscriptionStateFlow(0))
            .transformLatest(SubscriptionStateFlow(1))
            .map { it as DateRange }
            .flowOn(Dispatchers.IO)

    /** Whether the signed-in user has the edu promotion record. */
    fun observeSecondEvent(): Flow<Boolean> =
        merged.transformLatest(SubscriptionStateFlow(2))
            .transformLatest(SubscriptionStateFlow(3))
            .map { it == true }
            .flowOn(Dispatchers.IO)

    /** The premium date range of the signed-in user (the purchase screen reads its first value). */
    fun dateRangeFlow(): Flow<DateRange> = observeFirstEvent()

    @JvmStatic
    fun getPremiumSource(): Flow<DateRange> = observeFirstEvent()

    @JvmStatic
    fun getSpeechSource(): Flow<Boolean> = observeSecondEvent()
}
