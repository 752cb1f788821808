/*
 * Gson-mapped payload of an SSE event typed "ONLINE", naming the device from its "device_id"
 * field.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SseEventOnline(
    @SerializedName("device_id") val deviceId: String
) : SseEvent("ONLINE")
