/*
 * Rate-limits frames handed to an image processor. start creates a one-slot channel and launches
 * the sender once; send offers a frame only when shouldSend allows; stop detaches the channel
 * before passing it to StopFrames. Coroutines run on a single-threaded scope shared by throttlers
 * whose processors report the same name.
 */
package imageproc

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class FrameThrottler(val processor: ImageProcessor)  {
    var lastSendTime: Long = 0

    var channel: Channel<Any>? = null
    val callbacks = mutableSetOf<FrameCallback>()

    @JvmField
    var fps: Float = 30f

    @JvmField
    var enabled = true

    // Processors with the same name share one single-threaded scope
    val scope = scopes.getOrPut(processor.getName()) {
        CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    }

    fun start(context: Context) {
        if (channel!=null)
            return

        // Capacity one with DROP_OLDEST keeps only the newest unsent frame, so trySend does not
        // wait.
        val s= Channel<Any>(1, BufferOverflow.DROP_OLDEST)
        channel=s

        scope.launch { SendTaskCoroutine(this@FrameThrottler,context,s) }
    }

    fun send(v: Any){
        channel?:return
        val time=System.currentTimeMillis()
        if(shouldSend(time)){
            lastSendTime=time
            channel?.trySend(v)
        }
    }

    fun shouldSend(time:Long):Boolean{
        val ch=channel?:return false
        // The interval is 1000/fps ms and must be strictly exceeded: at 30 fps a frame goes only
        // after more than 33.3 ms.
        if (enabled && callbacks.isNotEmpty() && ((time - lastSendTime).toFloat() > (1000f / fps)))
            return true
        else
            return false
    }
    fun stop() {
        val c = channel ?: return
        channel = null

        scope.launch { StopFrames(c, this@FrameThrottler) }
    }

    companion object {
        val scopes = mutableMapOf<String, CoroutineScope>()
    }

    fun collectFrames(callback: FrameCallback) {
        scope.launch {
            CollectFrames(this@FrameThrottler, callback)
        }
    }
}
