/*
 * Models one paragraph of the recognised text tree as read by Gson, and rebuilds it into display
 * lines. groupLines walks the words in order and closes a line each time a word's detected break
 * marks a line end. For each line it picks an orientation, inserts WhiteSpace elements where space
 * breaks were detected, and then stretches element boxes so that neighbours touch. translate
 * passes the same x and y factors to the paragraph box, to each Word and, through the words, to
 * their Symbols.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlin.math.abs
import layout.Orientation
import layout.TextElement

data class Paragraph(
    @SerializedName("words") var words: List<Word> = listOf(),
    @SerializedName("property") private var textProperty: TextProperty? = null,
    @SerializedName("boundingBox") var boundingPoly: BoundingPoly? = null,
    @SerializedName("confidence")
    @JsonAdapter(ConfidenceJsonAdapter::class)
    private var confidence: Double? = null,
) {
    /**
     * Splits the words into lines at line breaks, inserts whitespace elements between
     * space-separated words and, for horizontal lines, stretches each element's bounds
     * so that neighbouring elements meet.
     */
    fun groupLines(): ArrayList<ParagraphLine> {
        val lines = ArrayList<ParagraphLine>()

        // Index of the first word not yet placed in a line; each emitted line covers
        // words[last..index] inclusive.
        var last = 0
        for ((index, word) in words.withIndex()) {
            // Words with no break, or a break that is not a line break, stay in the current line;
            // a line is emitted only on reaching a word whose break is EOL_SURE_SPACE, HYPHEN or
            // LINE_BREAK.
            if (word.detectedBreak?.isLineBreak.let { it == null || it == false }) {
                continue
            }

            val paragraphWords = words.subList(last, index + 1)
                .let { wordsList: List<Word> ->
                    val line = ParagraphLine()
                    line.words = ArrayList<TextElement>()
                    line.orientation = Orientation.HORIZONTAL
                    // Orientation comes from the first two words only: if they are offset more
                    // vertically than horizontally, the line is VERTICAL. For example, minX 10→12
                    // and minY 100→130 gives 2 < 30, so VERTICAL; a one-word line stays
                    // HORIZONTAL.
                    if (wordsList.size > 1) {
                        line.orientation = if (abs(wordsList[1].boundingPoly.minX - wordsList[0].boundingPoly.minX) < abs(wordsList[1].boundingPoly.minY - wordsList[0].boundingPoly.minY)) {
                            Orientation.VERTICAL
                        } else {
                            Orientation.HORIZONTAL
                        }
                    }
                    for ((i, w) in wordsList.withIndex()) {
                        line.words.add(w)
                        // A single right-to-left word marks the whole line right-to-left, which
                        // later decides which way boxes are stretched.
                        if (w.isRightToLeft) {
                            line.isRightToLeft = true
                        }
                        // The line box starts from the first word's box and is grown by union with
                        // each later word's box.
                        if (i == 0) {
                            line.boundingPoly = BoundingPoly.copy(w.boundingPoly)
                        } else {
                            line.boundingPoly.union(w.boundingPoly)
                        }
                        // The gap between this word and the next one becomes a whitespace element
                        if (w.detectedBreak?.isSpace.let { it != null && it } && i != wordsList.size - 1) {
                            // For right-to-left words the next word lies to the left, so left and
                            // right swap. The gap box runs from the left word's maxX to the right
                            // word's minX, in both pixel and normalized coordinates. The last word
                            // of a line never gets a trailing gap.
                            val left = if (w.isRightToLeft) wordsList[i + 1] else w
                            val right = if (!w.isRightToLeft) wordsList[i + 1] else w
                            val boundingPoly = BoundingPoly(
                                listOf(
                                    BoundingPoly.Vertex(x = left.boundingPoly.maxX, y = left.boundingPoly.minY),
                                    BoundingPoly.Vertex(x = right.boundingPoly.minX, y = right.boundingPoly.minY),
                                    BoundingPoly.Vertex(x = right.boundingPoly.minX, y = right.boundingPoly.maxY),
                                    BoundingPoly.Vertex(x = left.boundingPoly.maxX, y = left.boundingPoly.maxY),
                                ),
                                listOf(
                                    BoundingPoly.NormalizedVertex(x = left.boundingPoly.maxNormalizedX, y = left.boundingPoly.minNormalizedY),
                                    BoundingPoly.NormalizedVertex(x = right.boundingPoly.minNormalizedX, y = right.boundingPoly.minNormalizedY),
                                    BoundingPoly.NormalizedVertex(x = right.boundingPoly.minNormalizedX, y = right.boundingPoly.maxNormalizedY),
                                    BoundingPoly.NormalizedVertex(x = left.boundingPoly.maxNormalizedX, y = left.boundingPoly.maxNormalizedY),
                                )
                            )
                            // The gap is added right after its word, so line.words interleaves
                            // words and gaps wherever spaces were detected.
                            line.words.add(WhiteSpace(boundingPoly, " "))
                        }
                    }

                    // Extend each element horizontally towards its neighbours
                    if (line.orientation == Orientation.HORIZONTAL) {
                        // Elements are visited in order, so the neighbour at i - 1 already has its
                        // updated edge and the two boxes meet exactly. These are the boxes of the
                        // Word objects held by reference, so the paragraph's own words are
                        // changed.
                        for ((i, w) in line.words.withIndex()) {
                            // Right-to-left: the next element lies to the left, so minX moves to
                            // the midpoint with that element's maxX, and maxX moves to the
                            // previous element's new minX; the first element keeps its maxX.
                            if (line.isRightToLeft) {
                                w.boundingPoly.setBounds(
                                    (w.boundingPoly.minX + if (i == line.words.size - 1) w.boundingPoly.minX else line.words[i + 1].boundingPoly.maxX) / 2,
                                    w.boundingPoly.maxY,
                                    if (i == 0) w.boundingPoly.maxX else line.words[i - 1].boundingPoly.minX,
                                    w.boundingPoly.minY,
                                )
                            } else {
                                // Left-to-right example: boxes 0..10 and 16..30 with no gap
                                // element give the first box a maxX of (10 + 16) / 2 = 13 and the
                                // second a minX of 13; the first element keeps its minX and the
                                // last keeps its maxX.
                                w.boundingPoly.setBounds(
                                    if (i == 0) w.boundingPoly.minX else line.words[i - 1].boundingPoly.maxX,
                                    w.boundingPoly.maxY,
                                    (w.boundingPoly.maxX + if (i == line.words.size - 1) w.boundingPoly.maxX else line.words[i + 1].boundingPoly.minX) / 2,
                                    w.boundingPoly.minY
                                )
                            }
                        }
                    }

                    line
                }

            lines.add(paragraphWords)
            last = index + 1
        }

        return lines
    }

    /**
     * Scales rather than shifts: the same x and y factors go to the paragraph box through scale
     * and to every word, which passes them on to its symbols.
     */
    fun translate(x: Float, y: Float) {
        boundingPoly?.scale(x, y)
        words.forEach { it.translate(x, y) }
    }

    /**
     * Compares the same four fields that hashCode mixes, so equal paragraphs hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Paragraph
        return boundingPoly == that.boundingPoly && textProperty == that.textProperty &&
            words == that.words && confidence == that.confidence
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(boundingPoly, textProperty, confidence) * 31 + words.hashCode()
    }

}
