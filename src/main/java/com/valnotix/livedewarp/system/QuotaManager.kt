// QuotaManager: the free monthly OCR quota as the OCR tickets show it: how many pages are left, when
// the quota is refilled, and its size.
package com.valnotix.livedewarp.system

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object QuotaManager {
    class Quota(private val counter: SystemStateHolder.QuotaValue) {
        val total: Int
            get() = counter.limit

        val remaining: LiveData<Int>
            get() = counter.live.also { if (it.value == null) it.postValue(counter.get()) }

        val expiryTime: LiveData<Long> by lazy { MutableLiveData(counter.resetTimeMillis()) }

        /** Re-reads the count (a new month refills it) and posts it and the refill time. */
        fun refresh() {
            counter.live.postValue(counter.get())
            (expiryTime as MutableLiveData<Long>).postValue(counter.resetTimeMillis())
        }

        /** Uses one page of the quota; false when none is left. */
        fun consume(): Boolean {
            val left = counter.get()
            if (left <= 0) return false
            counter.set(left - 1)
            (expiryTime as MutableLiveData<Long>).postValue(counter.resetTimeMillis())
            return true
        }
    }

    val quota: Quota by lazy { Quota(SystemStateHolder.getRemainingOcrCount().state) }
}
