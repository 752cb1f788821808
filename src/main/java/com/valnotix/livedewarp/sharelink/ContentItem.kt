/*
 * One share-link content entry; @Keep preserves its field names for reflection-based parsing.
 */
package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

@Keep
data class ContentItem(
    val id: String,
    val type: String,
)
