/*
 * A text element for the gap between two words, built by Paragraph.groupLines from the facing
 * edges of its neighbours and given the text " ". It never reports right-to-left, whatever the
 * direction of its neighbours.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.annotations.SerializedName
import java.util.Objects
import layout.TextElement

data class WhiteSpace(
    @SerializedName("boundingBox") override val boundingPoly: BoundingPoly,
    override val text: String,
) : TextElement {
    override val isRightToLeft: Boolean
        get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as WhiteSpace
        return boundingPoly == that.boundingPoly && text == that.text
    }

    override fun hashCode(): Int {
        return Objects.hash(boundingPoly, text)
    }
}
