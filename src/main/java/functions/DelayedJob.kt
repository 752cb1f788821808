package functions

import app.scan.ScanGuideOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The job that ends a ScanGuideOverlay message: after durationMs the message fades out (kind 6;
 * the other arguments are the coroutine's start state and are not used).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DelayedJob(durationMs: Long, overlay: ScanGuideOverlay, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    delay(durationMs)
    overlay.previousMessage = overlay.currentMessage
    overlay.currentMessage = ""
    overlay.startTime = System.currentTimeMillis()
}
