/*
 * Gson target for a registration reply giving a device_id and a secret.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseRegister(
    @SerializedName("device_id") val deviceId: String,
    val secret: String,
)
