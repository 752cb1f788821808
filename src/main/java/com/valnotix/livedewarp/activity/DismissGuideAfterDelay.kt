/*
 * Waits three seconds without blocking, then dismisses the popup; cancellation during the wait
 * skips the dismissal.
 */
package com.valnotix.livedewarp.activity

import android.widget.PopupWindow
import kotlinx.coroutines.delay

internal suspend fun dismissGuideAfterDelay(window: PopupWindow) {
    delay(3000)
    window.dismiss()
}
