/*
 * Describes the break after a symbol and the languages detected for it, as Gson-mapped classes
 * whose no-argument constructors are marked @Keep. The isSpace and isLineBreak flags drive how
 * Paragraph.groupLines splits lines and inserts whitespace.
 */
package com.valnotix.livedewarp.data.pdf

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Objects

class TextProperty @Keep constructor() {
    @SerializedName("detectedBreak")
    var detectedBreak: DetectedBreak? = null

    @SerializedName("detectedLanguages")
    var detectedLanguages: List<DetectedLanguage> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TextProperty
        return detectedLanguages == that.detectedLanguages && detectedBreak == that.detectedBreak
    }

    override fun hashCode(): Int {
        // Combines the break's hash with the language list's hash, matching the two fields that
        // equals compares.
        return Objects.hash(detectedBreak) * 31 + detectedLanguages.hashCode()
    }

    class DetectedBreak @Keep constructor() {
        @SerializedName("type")
        var breakType: BreakType? = null

        @SerializedName("isPrefix")
        private var isPrefix = false

        @Keep
        enum class BreakType {
            EOL_SURE_SPACE,
            HYPHEN,
            LINE_BREAK,
            SPACE,
            SURE_SPACE,
            UNKNOWN
        }

        /**
         * SPACE and SURE_SPACE make groupLines add a whitespace element after the word; a null or
         * UNKNOWN break counts as neither a space nor a line break.
         */
        val isSpace: Boolean
            get() = breakType == BreakType.SPACE || breakType == BreakType.SURE_SPACE

        /**
         * These three types end a line in groupLines; HYPHEN ends the line without adding a
         * whitespace element, and EOL_SURE_SPACE does not count as a space here.
         */
        val isLineBreak: Boolean
            get() = breakType == BreakType.EOL_SURE_SPACE || breakType == BreakType.HYPHEN || breakType == BreakType.LINE_BREAK
    }

    class DetectedLanguage @Keep constructor() {
        @SerializedName("languageCode")
        var languageCode: String? = null

        @JsonAdapter(ConfidenceJsonAdapter::class)
        @SerializedName("confidence")
        var confidence: Double? = null
    }
}
