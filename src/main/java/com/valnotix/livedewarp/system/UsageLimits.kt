// The free-use limits the PDF export screen shows: counter is the
// remaining free PDF pages this month (SystemStateHolder's KEY_REMAINING_PDF_PAGE_COUNT quota).
package com.valnotix.livedewarp.system

class UsageLimits private constructor() {

    /** The remaining free PDF pages. */
    val counter = Counter(SystemStateHolder.getRemainingPdfPageCount())

    class Counter(private val quota: SystemStateHolder.QuotaCounter) {
        fun getCount(): Int = quota.state.get()
    }

    companion object {
        private val shared by lazy { UsageLimits() }

        @JvmStatic
        fun getInstance(): UsageLimits = shared
    }
}
