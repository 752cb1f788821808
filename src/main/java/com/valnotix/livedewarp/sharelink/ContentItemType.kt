/*
 * Maps each content kind to its string form; PAGE is the only kind, with the string "page".
 */
package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

@Keep
enum class ContentItemType(val value: String) {
    PAGE("page"),
}
