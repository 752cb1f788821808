package app.dialog

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A request to share something from a screen (the page list's share button hands it to the
 * screen through [events]); [payload] is what to share.
 */
class ShareEvent(@JvmField val payload: Any?) {
    companion object {
        private val mutableEvents = MutableSharedFlow<ShareEvent>(extraBufferCapacity = 1)

        /** Share requests, for the screen that shows the share sheet. */
        @JvmStatic
        val events: SharedFlow<ShareEvent>
            get() = mutableEvents

        /** Posts a share request; dropped when nobody collects. */
        @JvmStatic
        fun post(payload: Any?) {
            mutableEvents.tryEmit(ShareEvent(payload))
        }
    }
}
