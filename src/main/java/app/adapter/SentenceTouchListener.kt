/*
 * Turns a quick tap on a page's text into playback from the tapped sentence. It finds the
 * character offset under the finger and splits the page text into ranges using the page's language
 * or the device default. It then looks up the range that holds the offset, asks the fragment to
 * play it, and logs the tap both to EventLogger and to the fragment's analytics.
 */
package app.adapter

import analytics.AnalyticsEvent2
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.valnotix.livedewarp.system.EventLogger
import tts.SentenceSplitter
import java.util.Locale

/**
 * Receives touch events and translates that to a sentence position.
 */
class SentenceTouchListener(
    private val adapter: SentenceListAdapter,
    private val position: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val textView = v as TextView
        val fragment = adapter.fragment
        val pressInterval = event!!.eventTime - event.downTime
        // Only an ACTION_UP within 200 ms of its down counts as a tap; any other event returns
        // false and is not consumed.
        if (event.action == MotionEvent.ACTION_UP && pressInterval < 200L) {
            val touchPosition = textView.getOffsetForPosition(event.x, event.y)
            var currentSentence = fragment.pages[position]
            val words = SentenceSplitter.split(
                currentSentence.text.toString(),
                currentSentence.languageCode?.let { Locale(it) } ?: Locale.getDefault()
            )
            var sentencePosition = words.binarySearch { range ->
                when {
                    range.last < touchPosition -> -1
                    range.first > touchPosition -> 1
                    else -> 0
                }
            }
            // For an offset between ranges the search returns -(insertion point) - 1, and abs
            // minus 2 gives the range before it: with ranges 0..9 and 12..20, offset 11 returns
            // -2, so sentence 0 plays.
            if (sentencePosition < 0) {
                sentencePosition = Math.abs(sentencePosition) - 2
            }
            fragment.playSentence(position, sentencePosition)
            EventLogger.logEvent(
                androidx.core.os.bundleOf(
                    "action" to "touch_sentence",
                    "page_count" to fragment.pages.size,
                    "error" to "",
                    "screen" to "tts"
                ),
                "tts"
            )
            fragment.getAnalytics().log(AnalyticsEvent2.TTS_TOUCH_SENTENCE, "page_count" to fragment.pages.size)
            return true
        }
        return false
    }
}
