package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import ja.c_2

@Keep
data class SseEventOnline(
    @c_2("device_id") val deviceId: String
) : SseEvent("ONLINE")
