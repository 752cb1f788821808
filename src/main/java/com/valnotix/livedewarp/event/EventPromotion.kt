/*
 * Immutable holder for a promotion event's four strings, with equality and copy from the data
 * class.
 */
package com.valnotix.livedewarp.event

import androidx.annotation.Keep

@Keep
data class EventPromotion(
    val action: String,
    val campaign: String,
    val name: String,
    val source: String,
)
