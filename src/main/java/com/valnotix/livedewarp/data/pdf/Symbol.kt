/*
 * Holds one recognised symbol with its box, text, optional text property and confidence, read from
 * JSON by Gson and exposed as a TextElement.
 */
package com.valnotix.livedewarp.data.pdf

import android.text.BidiFormatter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Objects
import layout.TextElement

data class Symbol(
    @SerializedName("property") var textProperty: TextProperty? = null,
    @SerializedName("boundingBox") override val boundingPoly: BoundingPoly,
    @SerializedName("text") override val text: String,
    @SerializedName("confidence")
    @JsonAdapter(ConfidenceJsonAdapter::class)
    private var confidence: Double? = null
) : TextElement {
    /**
     * Recomputed on every read by asking BidiFormatter whether the text is right-to-left.
     */
    override val isRightToLeft: Boolean get() = BidiFormatter.getInstance().isRtl(text)

    /**
     * Scales the box by x and y; Word.translate calls it for each symbol.
     */
    fun translate(x: Float, y: Float) {
        boundingPoly.scale(x, y)
    }

    /**
     * Equality and hashCode use the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Symbol
        return boundingPoly == that.boundingPoly && textProperty == that.textProperty &&
            text == that.text && confidence == that.confidence
    }

    override fun hashCode(): Int {
        return Objects.hash(boundingPoly, textProperty, text, confidence)
    }
}
