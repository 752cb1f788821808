// Splits a page's text into its sentences (character ranges, inclusive), for read-aloud and for finding the sentence a tap hits.
package tts

import java.text.BreakIterator
import java.util.Locale

object SentenceSplitter {

    /**
     * The sentences of [text] in order, as inclusive character ranges, following the sentence rules
     * of [locale]. Trailing white space belongs to the sentence before it; an empty text has none.
     */
    @JvmStatic
    fun split(text: String, locale: Locale): List<IntRange> {
        val ranges = ArrayList<IntRange>()
        val iterator = BreakIterator.getSentenceInstance(locale)
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            if (end > start) {
                ranges.add(start until end)
            }
            start = end
            end = iterator.next()
        }
        return ranges
    }
}
