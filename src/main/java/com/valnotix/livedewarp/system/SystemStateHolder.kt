// SystemStateHolder: the free-use counters of the unpaid tier (OCR pages, pages sent to a PC, PDF
// pages), each refilled to its limit at the start of every month, and the plan state the OCR
// tickets follow.
package com.valnotix.livedewarp.system

import app.billing2.BillingHelper
import app.billing2.PlanType
import app.bookshelf.ChangeObserver
import app.common.PreferenceStore
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

object SystemStateHolder {

    /** A remaining count kept in the app preferences under [key]; refilled to [limit] monthly. */
    class QuotaValue(val key: String, val limit: Int) {
        /** Observers of the count (posted on every change). */
        val live = MutableLiveData<Int>()

        @Synchronized
        fun get(): Int {
            val prefs = PreferenceStore.preferences()
            val now = System.currentTimeMillis()
            if (now >= prefs.getLong(resetKey, 0L)) {
                prefs.edit().putInt(key, limit).putLong(resetKey, nextMonth(now)).apply()
                live.postValue(limit)
                return limit
            }
            return prefs.getInt(key, limit)
        }

        @Synchronized
        fun set(value: Int) {
            get()
            PreferenceStore.preferences().edit().putInt(key, value.coerceAtLeast(0)).apply()
            live.postValue(value.coerceAtLeast(0))
        }

        /** When the count is refilled next (ms). */
        fun resetTimeMillis(): Long {
            get()
            return PreferenceStore.preferences().getLong(resetKey, 0L)
        }

        private val resetKey: String
            get() = key + "_RESET_AT"

        private fun nextMonth(now: Long): Long = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, 1)
        }.timeInMillis
    }

    /** One free-use counter; [state] is its remaining count. */
    class QuotaCounter(key: String, limit: Int) {
        val state = QuotaValue(key, limit)
    }

    /** The counters of an ongoing export or send session. */
    class ExportSession(val remainingQuota: QuotaValue)

    private val ocrCount by lazy { QuotaCounter("KEY_REMAINING_OCR_COUNT", 10) }
    private val lorlefenCount by lazy { QuotaCounter("KEY_REMAINING_LORLEFEN_COUNT", 10) }
    private val pdfPageCount by lazy { QuotaCounter("KEY_REMAINING_PDF_PAGE_COUNT", 10) }

    @JvmStatic
    fun getRemainingOcrCount(): QuotaCounter = ocrCount

    @JvmStatic
    fun getKeyRemainingLorlefenCount(): QuotaCounter = lorlefenCount

    @JvmStatic
    fun getRemainingPdfPageCount(): QuotaCounter = pdfPageCount

    /** Pages sent to a PC count against the send-to-PC counter. */
    val exportSession: StateFlow<ExportSession> by lazy { MutableStateFlow(ExportSession(lorlefenCount.state)) }

    /** The current plan paired with whether it is premium; re-emitted on every plan change. */
    val state: Flow<Pair<PlanType, Boolean>>
        get() = BillingHelper.subscriptionStatus.map { plan -> plan to BillingHelper.isPremium(plan) }

    @JvmField
    val observer = ChangeObserver(0)
}
