/*
 * Gson target for a reply carrying only a secret string.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep

@Keep
data class ResponseSecret(
    val secret: String,
)
