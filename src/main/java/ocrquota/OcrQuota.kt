package ocrquota

import com.valnotix.livedewarp.system.SystemStateHolder

/** The OCR uses left (SystemStateHolder's counter). */
class OcrQuota private constructor() {
    val remaining: Int
        get() = SystemStateHolder.getRemainingOcrCount().state.get()

    companion object {
        private val instance = OcrQuota()

        @JvmStatic
        fun getInstance(): OcrQuota = instance
    }
}
