// The app's part of MultiStepCoroutine.kt, which stays out of the build (its other variants are
// library coroutine lambdas the shrinker merged in: WorkManager constraint trackers, DataStore,
// kotlinx channel/flow internals, billing campaign steps of an older version that nothing
// constructs); same class name, so callers are unchanged. Kept: variant 13, the camera's
// restriction event (RestrictionActionHandler: CameraViewModel, RestrictionReason, source), and
// variant 21, the OCR poll loop that OcrWorkManager starts (ContextTask kind 6; the poller is the
// OcrWorkManager itself).
package app.animation

import android.content.Context
import app.bookshelf.CameraViewModel
import app.bookshelf.PremiumFeature
import app.bookshelf.RestrictionReason
import app.coroutines.callbacks.OcrWorkManager as OcrPoller
import app.tasks.ContextTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** The view model that receives the restriction events. */
private typealias EventSource = CameraViewModel

/** What was restricted. */
private typealias EventKind = RestrictionReason

/** The camera's restriction events: each (reason, source) opens the premium offer of that feature. */
private class RestrictionEvents(private val viewModel: CameraViewModel) {
    fun emit(event: Pair<EventKind, String>) {
        val feature = when (event.second) {
            "two_page" -> PremiumFeature.TWO_PAGE
            "optp" -> PremiumFeature.OPTP
            "auto_scan" -> PremiumFeature.AUTO_SCAN
            else -> PremiumFeature.PPTP
        }
        viewModel.openPremium(feature)
    }
}

private val EventSource.events: RestrictionEvents
    get() = RestrictionEvents(this)

/**
 * Runs one of several suspend blocks, picked by [variant], with the captured values.
 */
class MultiStepCoroutine : suspend (Any?) -> Any? {
    private val variant: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(second: Any?, third: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        this.first = null
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (variant) {
            13 -> {
                val events = (first as EventSource).events
                events.emit(Pair(second as EventKind, third as String))
                Unit
            }

            21 -> {
                val scope = receiver as CoroutineScope
                // Each poll runs on IO. Polls are spaced by twice OcrPoller.timeoutMillis plus the
                // poll's own time. Cancellation is seen at the loop check or during the delay.
                while (scope.isActive) {
                    withContext(
                        Dispatchers.IO,
                        ContextTask(second as OcrPoller, third as Context, null, 6)
                            as suspend CoroutineScope.() -> Any?
                    )
                    delay(OcrPoller.timeoutMillis * 2)
                }
                Unit
            }

            else -> throw IllegalStateException("MultiStepCoroutine variant $variant is not part of this build")
        }
    }
}
