/*
 * One recognised word made of Symbols and read from JSON by Gson. Its text, direction and break
 * are derived from the symbols on each access rather than stored.
 */
package com.valnotix.livedewarp.data.pdf

import android.text.BidiFormatter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Objects
import layout.TextElement
import util.Lists

data class Word(
    @SerializedName("symbols") var symbols: List<Symbol> = listOf(),
    @SerializedName("property") private var textProperty: TextProperty? = null,
    @SerializedName("boundingBox") override val boundingPoly: BoundingPoly,
    @SerializedName("confidence")
    @JsonAdapter(ConfidenceJsonAdapter::class)
    private var confidence: Double? = null,
) : TextElement {
    /**
     * Joins the symbol texts with no separator, so symbols "a" and "b" give "ab".
     */
    override val text: String get() = symbols.joinToString(separator = "", transform = { it.text })
    override val isRightToLeft: Boolean get() = BidiFormatter.getInstance().isRtl(text)

    /**
     * Reads the break from the text property of the symbol that Lists.item(1, symbols) returns;
     * groupLines relies on it to find line ends and spaces, and a missing property yields null.
     */
    val detectedBreak: TextProperty.DetectedBreak? get() = Lists.item(1, symbols).textProperty?.detectedBreak


    /**
     * Scales its own box first, then each symbol's box, by the same factors.
     */
    fun translate(x: Float, y: Float) {
        boundingPoly.scale(x, y)
        symbols.forEach { it.translate(x, y) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Word
        return symbols == that.symbols && textProperty == that.textProperty &&
            boundingPoly == that.boundingPoly && confidence == that.confidence
    }

    override fun hashCode(): Int {
        return Objects.hash(textProperty, boundingPoly, confidence) * 31 + symbols.hashCode()
    }
}
