/*
 * Root of a page result: the page's blocks, its pixel width and height, a text property and a
 * confidence. lines flattens every block's paragraphs and concatenates each paragraph's groupLines
 * output into a new list on every access. scale forwards the factors to every block, which mutate
 * their own geometry in place.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Page(
    @field:SerializedName("blocks") val blocks: List<Block> = emptyList(),
    @field:SerializedName("property") private var textProperty: TextProperty? = null,
    @field:SerializedName("width") val width: Int = 0,
    @field:SerializedName("height") val height: Int = 0,
    @field:JsonAdapter(ConfidenceJsonAdapter::class)
    @field:SerializedName("confidence")
    private var confidence: Double? = null
) {
    /** The page's detected text property (languages with confidence), read by analytics. */
    val property: TextProperty?
        get() = textProperty

    /**
     * Lines of all paragraphs of all blocks.
     */
    val lines: ArrayList<ParagraphLine>
        get() = blocks
            .flatMap { it.paragraphs }
            .flatMapTo(ArrayList()) { it.groupLines() }

    /**
     * width and height are vals and are not changed here; only the geometry inside the blocks is
     * scaled.
     */
    fun scale(scaleX: Float, scaleY: Float) {
        blocks.forEach {
            it.scale(scaleX, scaleY)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val page = other as Page
        return height == page.height && width == page.width && textProperty == page.textProperty && blocks == page.blocks && confidence == page.confidence
    }

    /**
     * Same scheme as Block: the scalar fields are hashed together and the blocks' list hash is
     * added, matching the fields compared in equals.
     */
    override fun hashCode(): Int {
        return 31 * Objects.hash(
            textProperty,
            height,
            width,
            confidence
        ) + blocks.hashCode()
    }

    override fun toString(): String {
        return "Page(blocks=$blocks, textProperty=$textProperty, width=$width, height=$height, confidence=$confidence)"
    }
}
