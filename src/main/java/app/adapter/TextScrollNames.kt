// The names SentenceTouchListener uses on the read-aloud screen (com.valnotix.livedewarp.fragment.TextScrollViewFragment).
package app.adapter

import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import com.valnotix.livedewarp.system.EventLogger

/** Reads page [page] aloud from its sentence [sentence]. */
fun TextScrollViewFragment.playSentence(page: Int, sentence: Int) = moveToPage(page, sentence)

/** The screen's analytics: named events with parameters go to EventLogger. */
fun TextScrollViewFragment.getAnalytics(): TextScrollAnalytics = TextScrollAnalytics

object TextScrollAnalytics {
    fun log(event: Enum<*>, vararg params: Pair<String, Any?>) = EventLogger.logEvent(event, *params)
}
