package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import ja.c_2

/**
 * Same single device_id field as SseEventOnline; only the "OFFLINE" tag tells them apart.
 */
@Keep
data class SseEventOffline(
    @c_2("device_id") val deviceId: String
) : SseEvent("OFFLINE")
