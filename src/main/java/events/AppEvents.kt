package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** App-wide events (e.g. pages moved between folders) for whoever listens. */
object AppEvents {
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    @JvmStatic
    val events: SharedFlow<Any> = mutableEvents

    @JvmStatic
    fun post(event: Any) {
        mutableEvents.tryEmit(event)
    }
}
