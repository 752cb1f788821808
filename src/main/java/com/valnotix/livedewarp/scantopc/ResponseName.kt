/*
 * Gson target for a reply carrying a single name field.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep

@Keep
data class ResponseName(
    val name: String,
)
