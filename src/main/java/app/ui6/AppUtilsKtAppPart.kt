// The app's part of AppUtilsKt.kt, which stays out of the build (its other functions are Compose
// internals written against the compiled Composer API, CameraX, XMLBeans and Kotlin compiler helpers);
// same package and facade name, so callers are unchanged. Kept: date-pattern chips, colour blending,
// keyword excerpts and highlighting, and segmented preset text.
@file:JvmName("AppUtilsKt")

package app.ui6

import android.content.Context
import android.icu.text.BreakIterator
import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.SearchIterator
import android.icu.text.StringSearch
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import app.common.TextSpanUtils as Dimensions
import app.pattern.Chip as ChipType
import app.pattern.Segment
import app.pattern.Pattern2 as SegmentedText
import app.text.ChipSpan
import java.text.StringCharacterIterator
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Mapping depends on ChipType declaration order, so reordering the enum changes the output. Each
 * branch reads the clock separately.
 */
fun formatDatePattern(chipType: ChipType, bookTitle: String): String = when (chipType.ordinal) {
    0 -> java.time.LocalDateTime.now().year.toString()
    // Drops the first two digits of the year, leaving the last two.
    1 -> java.time.LocalDateTime.now().year.toString().substring(2)
    // Locale.US keeps the digits ASCII whatever the default locale is.
    2 -> String.format(Locale.US, "%02d", java.time.LocalDateTime.now().monthValue)
    3 -> String.format(Locale.US, "%02d", java.time.LocalDateTime.now().dayOfMonth)
    4 -> "_"
    5 -> bookTitle
    else -> "undefined"
}

/**
 * sRGB decoding: a linear segment below 0.04045, then a 2.4 power curve. The input is expected in
 * the range 0 to 1.
 */
fun srgbToLinear(value: Float): Float =
    if (value <= 0.04045f) value / 12.92f else ((value + 0.055f) / 1.055f).pow(2.4f)

/**
 * Inverse of srgbToLinear; the breakpoint 0.0031308 is where the two pieces meet.
 */
fun linearToSrgb(value: Float): Float =
    if (value <= 0.0031308f) value * 12.92f
    else (value.toDouble().pow((1f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

/**
 * Blends RGB in linear light and alpha linearly. For example, 0xFF000000 to 0xFFFFFFFF at 0.5
 * gives linear 0.5, then sRGB 0.7354 * 255 ≈ 187.5, which rounds to 188, so the result is
 * 0xFFBCBCBC rather than 0xFF808080.
 */
fun blendColors(blendFactor: Float, colorStart: Int, colorEnd: Int): Int {
    // Factors at or outside 0 and 1 return an endpoint exactly, with no round-trip rounding.
    if (colorStart == colorEnd) return colorStart
    if (blendFactor <= 0f) return colorStart
    if (blendFactor >= 1f) return colorEnd

    val fa0 = ((colorStart shr 24) and 0xFF) / 255.0f
    val fr0 = srgbToLinear(((colorStart shr 16) and 0xFF) / 255.0f)
    val fg0 = srgbToLinear(((colorStart shr 8) and 0xFF) / 255.0f)
    val fb0 = srgbToLinear((colorStart and 0xFF) / 255.0f)

    val fr1 = srgbToLinear(((colorEnd shr 16) and 0xFF) / 255.0f)
    val fg1 = srgbToLinear(((colorEnd shr 8) and 0xFF) / 255.0f)
    val fb1 = srgbToLinear((colorEnd and 0xFF) / 255.0f)
    val fa1 = ((colorEnd shr 24) and 0xFF) / 255.0f

    val f_a = fa0 + blendFactor * (fa1 - fa0)
    val f_r = fr0 + blendFactor * (fr1 - fr0)
    val f_g = fg0 + blendFactor * (fg1 - fg0)
    val f_b = fb0 + blendFactor * (fb1 - fb0)

    val r = (linearToSrgb(f_r) * 255.0f).roundToInt()
    val g = (linearToSrgb(f_g) * 255.0f).roundToInt()
    val b = (linearToSrgb(f_b) * 255.0f).roundToInt()
    val a = (f_a * 255.0f).roundToInt()

    return (a shl 24) or (r shl 16) or (g shl 8) or b
}

fun buildKeywordExcerpt(color: Int, text: String, keyword: String): SpannableString? {
    val collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
        decomposition = Collator.CANONICAL_DECOMPOSITION
    } as RuleBasedCollator

    // StringSearch needs a RuleBasedCollator. PRIMARY strength makes the match ignore case and
    // accents, and the collator follows the default locale.
    val strsrch = StringSearch(keyword, StringCharacterIterator(text), collator)
    val startHighlight = strsrch.first()
    if (startHighlight == SearchIterator.DONE) return null

    var startBefore = startHighlight
    var wordCount = 0
    val biter = BreakIterator.getWordInstance()
    biter.setText(text)

    // if the match is not at the beginning of a word, start at the word boundary projecting backwards
    if (!biter.isBoundary(startBefore)) {
        startBefore = biter.preceding(startBefore)
    }
    // include maximum 5 words before the match
    while (wordCount != 5) {
        startBefore = biter.preceding(startBefore)
        // preceding returns DONE (-1) before the first boundary, so adding 1 clamps the start to
        // 0.
        if (startBefore == BreakIterator.DONE) {
            startBefore += 1
            break
        }
        // skip whitespace and punctuation chars
        if (!Character.isWhitespace(text.codePointAt(startBefore))
            && !Pattern.matches("\\p{Punct}", text[startBefore].toString())
        ) {
            wordCount++
        }
    }

    val sizeFragment = 150
    // The excerpt is at most 150 characters from startBefore, and the ellipsis adds 3 more. A
    // match far enough after startBefore can fall outside it.
    val endIdx = Integer.min(text.length, startBefore + sizeFragment)

    // if this is not the start of the text, prepend with ellipsis
    val keywordExcerpt = if (startBefore == 0)
        text.substring(startBefore, endIdx)
    else
        "..." + text.substring(startBefore, endIdx)

    // Searches again inside the excerpt, so highlight offsets are relative to the excerpt and its
    // ellipsis.
    return highlightKeyword(color, keywordExcerpt, keyword)
}

fun highlightKeyword(color: Int, namedExpressionText: String, keyword: String): SpannableString {
    val normalizedSearchTerm = keyword
    val backgroundSpan = BackgroundColorSpan(color)
    val spannableNamedExpressionText = SpannableString(namedExpressionText)

    // match without diacritical marks
    val collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
        decomposition = Collator.CANONICAL_DECOMPOSITION
    } as RuleBasedCollator

    val searchIterator: SearchIterator =
        StringSearch(normalizedSearchTerm, StringCharacterIterator(namedExpressionText), collator)

    var startHighlight = searchIterator.first()
    var endHighlight = 0
    while (startHighlight != SearchIterator.DONE) {
        endHighlight = startHighlight + searchIterator.matchLength
        // CharacterStyle.wrap gives each match its own span object. Setting the same span object
        // again would only move the existing span, leaving just the last match highlighted.
        spannableNamedExpressionText.setSpan(
            CharacterStyle.wrap(backgroundSpan),
            startHighlight,
            endHighlight,
            0
        )

        startHighlight = searchIterator.next()
    }

    return spannableNamedExpressionText
}

/**
 * Null input or unhandled segment kinds contribute nothing, so the result may be empty.
 */
fun buildSegmentedText(context: Context, schemaSegmentedText: SegmentedText?): SpannableStringBuilder {
    val segmentedTextSb = SpannableStringBuilder()
    if (schemaSegmentedText != null) {
        schemaSegmentedText.segmentsList.forEachIndexed { index, item ->
            val e = item as Segment
            // typeCase 1 is a chip, 2 plain text (app.pattern.Segment).
            when (e.typeCase) {
                1 -> {
                    val chip = e.chip
                    val startMargin = if (index == 0) Dimensions.dpToPx(0) else Dimensions.dpToPx(2)

                    // The "?" is a placeholder character that ChipSpan draws over. Only the first
                    // segment's chip gets no leading margin; every later one gets 2dp.
                    segmentedTextSb.append(
                        "?",
                        ChipSpan(context, startMargin, chip),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                2 -> {
                    segmentedTextSb.append(e.plaintext)
                }

                else -> {}
            }
        }
    }

    return segmentedTextSb
}
