/*
 * Runs a suspending step chosen by kind. Kind 0 waits one second, then logs the screen to
 * Amplitude if it is non-null and analytics is enabled. Any other kind collects
 * AuthStateSync.requests and stays suspended until its scope is cancelled.
 */
package com.valnotix.livedewarp.system

import kotlinx.coroutines.delay

class DelayedAction(private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null screen still waits the full second before doing nothing.
                val screen = arg as AnalyticsScreen?
                delay(1000L)
                screen?.let {
                    Analytics.runIfEnabled(
                        SettingsLockFolderAmplitudeLogger(
                            it,
                            0
                        )
                    )
                }
            }
            // Collects requests for as long as the calling scope lives
            else -> AuthStateSync.requests.collect(AuthStateCollector())
        }
    }
}
