/*
 * Runs one of two actions for a screen, chosen by index. Index 0 tracks a "screen_<screen>" event
 * and logs it, but only while the tracker is enabled. Every other index launches
 * BootCoroutine(screen, 1) in the tracker's scope and returns without waiting for it.
 */
package com.valnotix.livedewarp.system

import app.common.DatabaseAndThreadUtils
import kotlinx.coroutines.launch
import com.valnotix.livedewarp.system.Analytics as AmplitudeTracker

public class SettingsLockFolderAmplitudeLogger(
    @JvmField val screen: AnalyticsScreen,
    @JvmField val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                if (AmplitudeTracker.isEnabled()) {
                    AmplitudeTracker.amplitude.track("screen_$screen")
                    DatabaseAndThreadUtils.logInfo("[AMP] Screen: $screen")
                }
                return
            }
            else -> {
                AmplitudeTracker.scope.launch { BootCoroutine(screen, 1)(this) }
                return
            }
        }
    }
}
