/*
 * Gson-mapped payload of an SSE event typed "SESSION", holding the text from its "message" field.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SseEventLocal(
    @SerializedName("message") val message: String
) : SseEvent("SESSION")
