package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import ja.c_2

/**
 * Tagged "SESSION", not "LOCAL": the class name differs from its event type.
 */
@Keep
data class SseEventLocal(
    @c_2("message") val message: String
) : SseEvent("SESSION")
