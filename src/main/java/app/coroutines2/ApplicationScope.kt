// The app-wide state the library view model reads as ApplicationScope.getInstance(): the free-space
// warning (app.storage.StorageUtils.storageWarningFlow) and what it enforces. With HEAVY_WARN the app
// only allows OCR (no new scans), which the page list shows as isOcrOnly.
package app.coroutines2

import app.storage.FreeSpaceWarningLevel
import app.storage.StorageUtils
import kotlinx.coroutines.flow.StateFlow

object ApplicationScope {
    @JvmStatic
    fun getInstance(): ApplicationScope = this

    /** The free-space warning level, as StorageUtils keeps it. */
    val storageWarningFlow: StateFlow<FreeSpaceWarningLevel>
        get() = StorageUtils.storageWarningFlow
}

/** What a free-space warning level restricts. */
enum class EnforcedFeatures {
    NONE,
    OCR_ONLY,
}

/** HEAVY_WARN restricts the app to OCR; the other levels restrict nothing. */
val FreeSpaceWarningLevel.enforcedFeatures: EnforcedFeatures
    get() = if (this == FreeSpaceWarningLevel.HEAVY_WARN) EnforcedFeatures.OCR_ONLY else EnforcedFeatures.NONE
