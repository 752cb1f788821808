/*
 * Suspending actions of the camera screen, each run in a coroutine: they toggle view model flags
 * with timed delays or emit single events into its flows for the screen to handle.
 */
package app.bookshelf

import app.actions.ScanModeSwitchHandler
import input.ime.AndroidUtils
import kotlinx.coroutines.delay

class ScreenStateUpdater(private val viewModel: CameraViewModel) {

    suspend fun flashSaved() {
        // Shows the saved flag for 1300 ms, then clears it; cancelling during the delay leaves it
        // true.
        viewModel.saveFlagLive.value = true
        delay(1300L)
        viewModel.saveFlagLive.value = false
    }

    suspend fun emitAutoScanTitle() {
        // Picks one of two string resource ids by the auto-scan preference and emits it.
        val titleRes = if (viewModel.isAutoScanPreference()) 2132017202 else 2132017201
        viewModel.scanEventFlow.emit(titleRes)
    }

    suspend fun emitPremiumOptions() {
        val source = viewModel.captureEventFlow
        val clickEvent = Pair(BillingReflector.CLICK_PREMIUM, "options")
        source.emit(clickEvent)
    }

    suspend fun emitTimer() {
        viewModel.timerEventFlow.emit(Unit)
    }

    suspend fun emitCamera() {
        viewModel.cameraEventFlow.emit(Unit)
    }

    suspend fun lockTwoPages() {
        // Sets the two-page lock after 250 ms and capture after a further 750 ms, then watches
        // pptpBadgeLive on the main thread with ScanModeSwitchHandler.
        delay(250L)
        viewModel.setTwoPageLock(true)
        delay(750L)
        viewModel.setCaptureActive(true)

        val function = MultiFunction(0)
        val handler = ScanModeSwitchHandler(viewModel)
        AndroidUtils.observeOnMainThreadWith(
            viewModel.pptpBadgeLive,
            function,
            handler
        )
    }
}
