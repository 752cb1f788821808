// A request / response signal pair (EduPromoAuth.awaitResponse emits a request and waits for the
// next response); SignalAck is the acknowledgement it returns.
package com.valnotix.livedewarp.system

import kotlinx.coroutines.flow.MutableSharedFlow

object SignalBus {
    val requests: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val responses: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
}

object SignalAck
