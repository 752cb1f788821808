/*
 * Gson-mapped text block from a page: it holds paragraphs, a text property, a bounding polygon, a
 * block type and a confidence that is read and written through ConfidenceJsonAdapter. scale
 * changes the block in place: it scales the polygon, then passes the same two factors to each
 * paragraph's translate. Equality and hashing cover all five fields.
 */
package com.valnotix.livedewarp.data.pdf

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Block(
    @field:SerializedName("paragraphs") val paragraphs: List<Paragraph> = emptyList(),
    @field:SerializedName("property") private var textProperty: TextProperty? = null,
    @field:SerializedName("boundingBox") private var boundingPoly: BoundingPoly? = null,
    @field:SerializedName("blockType") private var type: BlockType? = null,
    @field:JsonAdapter(ConfidenceJsonAdapter::class)
    @field:SerializedName("confidence")
    private var confidence: Double? = null
) {
    @Keep
    enum class BlockType {
        BARCODE, PICTURE, RULER, TABLE, TEXT, UNKNOWN
    }

    /**
     * Mutates shared objects rather than returning a copy; a block with no polygon skips that step
     * but still forwards the factors to its paragraphs.
     */
    fun scale(scaleX: Float, scaleY: Float) {
        boundingPoly?.scale(scaleX, scaleY)

        paragraphs.forEach {
            it.translate(scaleX, scaleY)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val block = other as Block
        return textProperty == block.textProperty && type == block.type && paragraphs == block.paragraphs && boundingPoly == block.boundingPoly && confidence == block.confidence
    }

    /**
     * Hashes the four scalar fields together, then adds the paragraphs' list hash, so all five
     * fields compared in equals also feed the hash.
     */
    override fun hashCode(): Int {
        return 31 * Objects.hash(
            textProperty,
            type,
            boundingPoly,
            confidence
        ) + paragraphs.hashCode()
    }

    override fun toString(): String {
        return "Block(paragraphs=$paragraphs, textProperty=$textProperty, boundingPoly=$boundingPoly, type=$type, confidence=$confidence)"
    }
}
