// SseEvent: base of the server-sent events of the send-to-PC bridge; type is the event's tag
// (SESSION, ONLINE, OFFLINE, RENAME, REVOKE, TRANSFER_COMPLETE).
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep

@Keep
abstract class SseEvent(@Transient val type: String)
