/*
 * Gson target for an auth reply holding a token and its expires_in value.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseAuth(
    val token: String,
    @SerializedName("expires_in") val expiresIn: Int,
)
