/*
 * Reads text aloud one segment at a time through Android's TextToSpeech and highlights each
 * segment in a reader fragment. segments holds ranges into text, and index picks the one
 * speakCurrent speaks. TtsProgressListener moves index on when an utterance ends. Each state
 * change goes through setState, which updates the fragment.
 */
package app.storage

import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import com.valnotix.livedewarp.system.Analytics
import androidx.core.graphics.ColorUtils
import toast.ToastUtils as Toasts
import app.common.PreferenceStore
import app.actions2.TextScrollHolder
import ui.FragmentRunnable
import androidx.core.os.bundleOf
import com.valnotix.elvedex.data.type.TtsPitch as ProcessingState
import com.valnotix.elvedex.data.type.TtsSpeechRate as ScaleLevel
import java.util.Locale

class TtsPlayer(context: Context) {
    val tts = TextToSpeech(context, TtsInitListener()).apply {
        setOnUtteranceProgressListener(TtsProgressListener(this@TtsPlayer))
    }

    /**
     * This block must come after tts, because initializers run in declaration order. Stored names
     * must match an enum constant exactly or valueOf throws; a missing key falls back to MEDIUM.
     */
    init {
        applySpeechRate(
            ScaleLevel.valueOf(
                PreferenceStore.getPreferences().getString(
                    "KEY_SETTINGS_TTS_SPEECH_RATE",
                    defaultSpeechRate.name
                )!!
            )
        )
        applyPitch(
            ProcessingState.valueOf(
                PreferenceStore.getPreferences().getString(
                    "KEY_SETTINGS_TTS_PITCH",
                    defaultPitch.name
                )!!
            )
        )
    }

    // The setter has its own JVM name: setState(TtsState) is the function below, which also updates the screen.
    @set:JvmName("assignState")
    var state: TtsState = TtsState.Init
    var text: CharSequence = ""
    var locale: Locale? = null
    var segments: List<IntRange> = emptyList()
    /**
     * -1 means no segment is chosen yet.
     */
    var index: Int = -1

    /**
     * setState updates fragmentHolder and speakCurrent highlights activeFragmentHolder; a null
     * holder skips that work.
     */
    var fragmentHolder: TextScrollHolder? = null
    var activeFragmentHolder: TextScrollHolder? = null
    var pendingFragmentHolder: TextScrollHolder? = null

    /** The sentence being read, under the name the read-aloud controls use. */
    var sentenceIndex: Int
        get() = index
        set(value) {
            index = value
        }

    fun speak() = speakCurrent()

    /** Stops the voice but keeps the position, so speak() goes on from the same sentence. */
    fun pause() {
        tts.stop()
        if (state == TtsState.Speaking) setState(TtsState.Paused)
    }

    /**
     * Neither pause nor stop resets index, and each changes state only from the listed states.
     */
    fun stop() {
        tts.stop()
        if (state in arrayOf(TtsState.Paused, TtsState.Speaking)) setState(TtsState.Stopped)
    }

    fun speakCurrent() {
        // For example, with three segments an index of 3 or -1 reports an error instead of
        // throwing.
        if (index !in 0 until segments.size) {
            setState(TtsState.Error(10002))
            return
        }

        val range = segments[index]

        val sequence = text.subSequence(range)

        // Highlight the spoken range on the current page.
        activeFragmentHolder?.apply {
            val page = fragment.pages[fragment.currentPage]
            // toString drops earlier spans, so only the current segment stays highlighted. The
            // range is applied to the page text, so its offsets must fit there as well.
            val highlighted = SpannableString(page.text.toString())
            val color = ColorUtils.setAlphaComponent(
                fragment.resources.getColor(2131100067, fragment.requireContext().theme),
                70
            )
            // IntRange is inclusive while span ends are exclusive, hence range.last + 1.
            highlighted.setSpan(
                BackgroundColorSpan(color),
                range.first,
                range.last + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            page.text = highlighted
            fragment.requireActivity().runOnUiThread(FragmentRunnable(fragment, 24))
        }

        // QUEUE_FLUSH drops anything still queued or playing. The empty id is not the sample id,
        // so the listener advances after it.
        tts.speak(
            sequence,
            TextToSpeech.QUEUE_FLUSH,
            null,
            ""
        )
    }

    fun applySpeechRate(level: ScaleLevel) {
        // 1.0 is the engine's normal rate, so the MEDIUM default of 0.8 reads slower than normal.
        // Pitch below uses the same table.
        val scale = when (level) {
            ScaleLevel.EXTRA_SMALL -> 0.5f
            ScaleLevel.SMALL -> 0.67f
            ScaleLevel.MEDIUM -> 0.8f
            ScaleLevel.LARGE -> 1.0f
            ScaleLevel.EXTRA_LARGE -> 1.25f
            ScaleLevel.EXTRA_EXTRA_LARGE -> 1.5f
            ScaleLevel.MAX -> 2f
        }

        tts.setSpeechRate(scale)
    }

    fun applyPitch(level: ProcessingState) {
        val scale = when (level) {
            ProcessingState.EXTRA_SMALL -> 0.5f
            ProcessingState.SMALL -> 0.67f
            ProcessingState.MEDIUM -> 0.8f
            ProcessingState.LARGE -> 1.0f
            ProcessingState.EXTRA_LARGE -> 1.25f
            ProcessingState.EXTRA_EXTRA_LARGE -> 1.5f
            ProcessingState.MAX -> 2f
        }

        tts.setPitch(scale)
    }

    fun setState(newState: TtsState) {
        if (state == newState) return
        // state is stored before the fragment check, so with no fragmentHolder the state still
        // changes but nothing is shown or logged.
        state = newState

        val fragment = fragmentHolder?.fragment ?: return
        // Errors are shown to the user and logged.
        if (newState is TtsState.Error) {
            val activity = fragment.requireActivity()
            val message = fragment.getString(2132019095)
            val code = newState.errorCode
            Toasts.show(activity, "$message ($code)")
            Analytics.logEvent(
                bundleOf(
                    "action" to "",
                    "page_count" to fragment.pages.size,
                    "error" to code.toString(),
                    "screen" to "tts"
                ),
                "tts"
            )
        }
        fragment.binding.setIsSpeaking(newState == TtsState.Speaking)
    }

    companion object {
        var instance: TtsPlayer? = null
        @JvmField
        val defaultSpeechRate = ScaleLevel.MEDIUM
        @JvmField
        val defaultPitch = ProcessingState.MEDIUM
    }
}
