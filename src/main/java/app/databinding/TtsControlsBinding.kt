/*
 * Drives a row of text-to-speech controls: settings, previous and next page, previous and next
 * sentence, and play/pause. Each button is wired to a DispatchingClickListener whose source id
 * onAction switches on. The item variable supplies the player handler and, through it, the
 * TextScrollViewFragment whose ttsHelper, current page and pages each action reads at click time.
 * The enabled variable only chooses the play button's icon. Setters OR a bit into mDirtyFlags (0x1
 * item, 0x2 enabled), invalidateAll sets 0x4, and executeBindings applies and clears them. Every
 * handled click logs a "tts" analytics event and a TtsEvent through the fragment's event logger.
 */
package app.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import listeners.ViewActionHandler
import app.camera.ui.AbstractHolder
import analytics.TtsEvent
import app.listener.DispatchingClickListener
import androidx.appcompat.content.res.AppCompatResources
import app.storage.IdleTtsState
import app.storage.PlayingTtsState
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import com.valnotix.livedewarp.fragment.`TextScrollViewFragment$ttsPlayerHandler$1`
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment
import com.valnotix.elvedex.common.widget.RoundedLinearLayout

/**
 * Slots 2 to 7 go to the base class's buttons and loading text. Slot 1, the settings button, is
 * kept only in this class, and slot 0 is the root layout.
 */
class TtsControlsBinding private constructor(
    root: View,
    bindings: Array<Any?>,
) : ToolbarButtonsBinding(
    null,
    root,
    bindings[3] as ImageButton?,
    bindings[5] as ImageButton?,
    bindings[4] as ImageButton?,
    bindings[2] as ImageButton?,
    bindings[6] as ImageButton?,
    bindings[7] as TextView?,
), ViewActionHandler {

    /**
     * Uses eight slots and no included layouts; only the loading view is located by id.
     */
    constructor(root: View) : this(
        root,
        ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds),
    )

    /**
     * Bit 0x1 drives no view update in executeBindings. The item is only read when a button is
     * clicked.
     */
    override fun setItem(item: AbstractHolder?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }

    /**
     * Bit 0x2 falls in mask 0x6, so a new value reloads the play icon on the next pass.
     */
    override fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(42)
        super.requestRebind()
    }

    /**
     * Starts with every bit set until init's invalidateAll replaces it with 0x4. It is read and
     * written only under synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    @JvmField
    val settingsButton: ImageButton

    /**
     * mCallback11 to mCallback16 carry source ids 1 to 6. They are attached to settings, previous
     * page, previous sentence, play, next sentence and next page, in that order.
     */
    @JvmField
    val mCallback11: DispatchingClickListener
    @JvmField
    val mCallback12: DispatchingClickListener
    @JvmField
    val mCallback13: DispatchingClickListener
    @JvmField
    val mCallback14: DispatchingClickListener
    @JvmField
    val mCallback15: DispatchingClickListener
    @JvmField
    val mCallback16: DispatchingClickListener

    init {
        this.prevSentenceButton.setTag(null)
        this.nextSentenceButton.setTag(null)
        (bindings[0] as RoundedLinearLayout).setTag(null)
        // Assigned before init's invalidateAll, because the first pass attaches mCallback11 to
        // this button.
        this.settingsButton = bindings[1] as ImageButton
        this.settingsButton.setTag(null)
        this.playButton.setTag(null)
        this.prevPageButton.setTag(null)
        this.nextPageButton.setTag(null)
        setRootTag(root)
        // All six listeners must exist before invalidateAll requests the 0x4 pass that attaches
        // them.
        mCallback15 = DispatchingClickListener(this, 5, 4)
        mCallback16 = DispatchingClickListener(this, 6, 4)
        mCallback13 = DispatchingClickListener(this, 3, 4)
        mCallback14 = DispatchingClickListener(this, 4, 4)
        mCallback11 = DispatchingClickListener(this, 1, 4)
        mCallback12 = DispatchingClickListener(this, 2, 4)
        invalidateAll()
    }

    // Source ids: 1 settings, 2 previous page, 3 previous sentence, 4 play/pause, 5 next sentence, 6 next page.
    override fun onAction(viewId: Int, view: View?) {
        // Each branch does nothing when item is null. Otherwise item must be a
        // `TextScrollViewFragment$ttsPlayerHandler$1`, or the cast throws, and its `this$0` is the
        // fragment acted on. Events are logged after the action whether or not anything moved.
        when (viewId) {
            0x1 -> {
                val handler = item
                if (handler != null) {
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    // Shows the settings sheet on the fragment's child fragment manager with no
                    // tag. This branch logs TTS_SETTINGS without a page count.
                    TtsSettingsBottomSheetDialogFragment().show(fragment.childFragmentManager, null)
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "settings",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_SETTINGS)
                }
            }
            0x2 -> {
                val handler = item
                if (handler != null) {
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    val currentPage = fragment.currentPage
                    // On page 0 nothing moves, but the prev_page events are still logged. Example:
                    // currentPage 3 calls moveToPage(2, 0) and then scrolls the view to page 2.
                    if (currentPage > 0) {
                        val previousPage = currentPage - 1
                        fragment.moveToPage(previousPage, 0)
                        TextScrollViewFragment.scrollToPage(fragment, previousPage)
                    }
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "prev_page",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_SKIP_BACKWARD, "page_count" to fragment.pages.size)
                    return
                }
            }
            0x3 -> {
                val handler = item
                if (handler != null) {
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    // While the player is idle, no sentence or page changes. Otherwise
                    // sentenceIndex 2 becomes 1 and is spoken, while at sentence 0 it calls
                    // moveToPage with the previous page and -1. At sentence 0 of page 0, nothing
                    // changes.
                    if (fragment.ttsHelper.state != IdleTtsState) {
                        val ttsHelper = fragment.ttsHelper
                        val sentenceIndex = ttsHelper.sentenceIndex
                        if (sentenceIndex > 0) {
                            ttsHelper.sentenceIndex = sentenceIndex - 1
                            ttsHelper.speak()
                        } else {
                            val currentPage = fragment.currentPage
                            if (currentPage > 0) {
                                fragment.moveToPage(currentPage - 1, -1)
                            }
                        }
                    }
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "prev_sentence",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_BACKWARD_SENTENCE, "page_count" to fragment.pages.size)
                    return
                }
            }
            0x4 -> {
                val handler = item
                if (handler != null) {
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    val state = fragment.ttsHelper.state
                    // The order of checks matters. Idle calls moveToPage on the current page with
                    // 0, playing pauses, and any other state calls speak(). Idle and the
                    // other-state case both log as play.
                    if (state == IdleTtsState) {
                        fragment.moveToPage(fragment.currentPage, 0)
                        val pageCount = fragment.pages.size
                        Analytics2.logEvent(
                            bundleOf(
                                "action" to "play",
                                "page_count" to pageCount,
                                "error" to "",
                                "screen" to "tts",
                            ),
                            "tts",
                        )
                        fragment.eventLogger.log(TtsEvent.TTS_PLAY, "page_count" to fragment.pages.size)
                        return
                    }
                    if (state == PlayingTtsState) {
                        fragment.ttsHelper.pause()
                        val pageCount = fragment.pages.size
                        Analytics2.logEvent(
                            bundleOf(
                                "action" to "pause",
                                "page_count" to pageCount,
                                "error" to "",
                                "screen" to "tts",
                            ),
                            "tts",
                        )
                        fragment.eventLogger.log(TtsEvent.TTS_PAUSE, "page_count" to fragment.pages.size)
                        return
                    }
                    fragment.ttsHelper.speak()
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "play",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_PLAY, "page_count" to fragment.pages.size)
                    return
                }
            }
            0x5 -> {
                val handler = item
                if (handler != null) {
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    if (fragment.ttsHelper.state != IdleTtsState) {
                        val ttsHelper = fragment.ttsHelper
                        // Example: with 5 segments, index 3 becomes 4 and is spoken, while index 4
                        // moves to the next page. With no segments, size - 1 is -1, so index 0
                        // also moves to the next page. Nothing moves while idle.
                        if (ttsHelper.sentenceIndex < ttsHelper.segments.size - 1) {
                            ttsHelper.sentenceIndex++
                            ttsHelper.speak()
                        } else {
                            handler.moveToNextPage()
                        }
                    }
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "next_sentence",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_FORWARD_SENTENCE, "page_count" to fragment.pages.size)
                    return
                }
            }
            0x6 -> {
                val handler = item
                if (handler != null) {
                    // Unlike next sentence, this moves to the next page whatever the player state
                    // is.
                    handler.moveToNextPage()
                    val fragment = (handler as `TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
                    val pageCount = fragment.pages.size
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "next_page",
                            "page_count" to pageCount,
                            "error" to "",
                            "screen" to "tts",
                        ),
                        "tts",
                    )
                    fragment.eventLogger.log(TtsEvent.TTS_SKIP_FORWARD, "page_count" to fragment.pages.size)
                    return
                }
            }
        }
    }

    /**
     * Flags are read and cleared under one lock, so changes made during the pass set new bits for
     * a later pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val enabled = enabled
        // 0x6 covers enabled (0x2) and full refresh (0x4). safeUnbox makes a null enabled count as
        // false, so it gets the second icon, and true gets the first.
        val enabledDirtyFlags = dirtyFlags and 0x6L
        val playDrawable: Drawable?
        if (enabledDirtyFlags != 0L) {
            val isEnabled = safeUnbox(enabled)
            if (enabledDirtyFlags != 0L) {
                if (isEnabled) {
                    dirtyFlags = dirtyFlags or 0x10
                } else {
                    dirtyFlags = dirtyFlags or 0x8
                }
            }
            val context: Context
            val drawableId: Int
            if (isEnabled) {
                context = playButton.context
                drawableId = 2131231460
            } else {
                context = playButton.context
                drawableId = 2131231465
            }
            // Both choices resolve the drawable through the play button's own context.
            playDrawable = AppCompatResources.getDrawable(context, drawableId)
        } else {
            playDrawable = null
        }
        // Click listeners are set only on passes carrying 0x4, that is after invalidateAll.
        // setOnClickListener replaces any earlier listener instead of adding another.
        if (((dirtyFlags and 0x4L) != 0L)) {
            prevSentenceButton.setOnClickListener(mCallback13)
            nextSentenceButton.setOnClickListener(mCallback15)
            settingsButton.setOnClickListener(mCallback11)
            playButton.setOnClickListener(mCallback14)
            prevPageButton.setOnClickListener(mCallback12)
            nextPageButton.setOnClickListener(mCallback16)
        }
        // playDrawable is left null only when this same mask is clear, so that null is never
        // applied to the button.
        if (((dirtyFlags and 0x6L) != 0L)) {
            playButton.setImageDrawable(playDrawable)
        }
    }

    /**
     * Any set bit, including the all-bits initial value, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the flags with 0x4, which also falls in mask 0x6. A full refresh therefore both
     * reattaches the listeners and reloads the icon.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * No observable fields are registered here, so field changes never request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 28 sets item and id 42 sets enabled, matching the ids their setters pass to
     * notifyPropertyChanged. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (28 == variableId) {
            setItem(variable as AbstractHolder?)
        }
        else if (42 == variableId) {
            setEnabled(variable as Boolean?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            this.put(R.id.loading, 7)
        }
    }
}
