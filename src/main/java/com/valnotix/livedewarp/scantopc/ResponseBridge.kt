/*
 * Gson target for a bridge reply: a result string plus the bridge and desktop ids.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseBridge(
    val result: String,
    @SerializedName("bridge_id") val bridgeId: String,
    @SerializedName("desktop_id") val desktopId: String,
)
