// The app's usage session: a new value of [current] starts a session, [events] reports session changes.
package app.session

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object SessionState {
    /** An id of the current session (e.g. its start time); null before the first one. */
    @JvmField
    val current = MutableStateFlow<Long?>(null)

    @JvmField
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The current session id under the name the view models read it (SessionState.state). */
    @JvmField
    val state = current

    /** Starts a new session now and tells the listeners. */
    @JvmStatic
    fun startNew() {
        current.value = System.currentTimeMillis()
        events.tryEmit(Unit)
    }
}
