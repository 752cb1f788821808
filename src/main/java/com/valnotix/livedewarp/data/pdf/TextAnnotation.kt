/*
 * Root of the parsed text tree: a list of pages that can be flattened into their lines or scaled
 * as a whole.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.annotations.SerializedName

data class TextAnnotation(
    @SerializedName("pages") var pages: List<Page> = listOf(),
) {
    /**
     * Concatenates every page's lines, in page order, into one untyped list.
     */
    fun getBlocks(): ArrayList<Any> {
        val blocks = ArrayList<Any>()
        pages.forEach {
            blocks.addAll(it.lines)
        }

        return blocks
    }

    fun translate(x: Float, y: Float) {
        pages.forEach { it.scale(x, y) }
    }

    /**
     * Only pages are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TextAnnotation
        return pages == that.pages
    }
}
