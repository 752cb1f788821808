package imageproc

import android.content.Context
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel

/**
 * The processing loop of a FrameThrottler, on its scope: initializes the processor, then runs it
 * on every frame that arrives and hands the result to each callback; a frame whose processing
 * fails gives no result. Ends when the channel closes.
 */
suspend fun SendTaskCoroutine(throttler: FrameThrottler, context: Context, channel: Channel<Any>) {
    throttler.processor.initialize(context)
    for (frame in channel) {
        val result = runCatching { throttler.processor.process(frame) }.getOrNull() ?: continue
        for (callback in throttler.callbacks.toList()) {
            callback.onOutput(result)
        }
    }
}

/** Registers callback for the throttler's results until the calling job is cancelled. */
suspend fun CollectFrames(throttler: FrameThrottler, callback: FrameCallback) {
    throttler.callbacks.add(callback)
    try {
        awaitCancellation()
    } finally {
        throttler.callbacks.remove(callback)
    }
}

/** Stops a throttler's loop: no more frames are taken, and the processor frees its model. */
suspend fun StopFrames(channel: Channel<Any>, throttler: FrameThrottler) {
    channel.close()
    throttler.processor.release()
}
