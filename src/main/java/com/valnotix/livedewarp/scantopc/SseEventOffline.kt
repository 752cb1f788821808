/*
 * Gson-mapped payload of an SSE event typed "OFFLINE", naming the device from its "device_id"
 * field.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SseEventOffline(
    @SerializedName("device_id") val deviceId: String
) : SseEvent("OFFLINE")
