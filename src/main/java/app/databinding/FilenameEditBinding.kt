/*
 * Binds a filename-editing dialog to a FilenameViewModel held in formState. It maps 17 views,
 * among them one layout included as the toolbar child and three preset rows included as child
 * bindings, and it turns clicks into view-model actions and analytics. Each click listener
 * forwards its id to onAction, which either selects a preset or logs events and launches a
 * view-model coroutine. Changes arrive as bits in dirtyFlags from the presets StateFlow, the
 * toolbar child, setFormState and invalidateAll; executeBindings clears them under the lock,
 * refreshes only the views those bits cover, then lets each child bind itself. setLifecycleOwner
 * and invalidateAll are passed on to every child.
 */
package app.databinding

import analytics.AnalyticsEvent
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.text.ChipSpan
import app.bookshelf.FilenameViewModel
import bookshelf.FilenameViewModelTask
import chip.ChipFormatter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.common.widget.RoundedLinearLayout
import event.EventAction
import analytics.EventScreen
import event.FilenameType
import event.PresetEditState
import kotlinx.coroutines.launch
import app.listener.DispatchingClickListener
import listeners.ViewActionHandler
import app.pattern.Pattern2
import tasks.CoroutineTask
import text.SegmentTransform
import analytics.EventNames
import app.view.UiUtils

class FilenameEditBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : TextInputDialogBinding(
    null,
    view,
    bindings[5] as Button?,
    bindings[10] as ListItemBinding2?,
    bindings[2] as RoundedLinearLayout?,
    bindings[12] as TextInputLayout?,
    bindings[13] as TextInputEditText?,
    bindings[4] as TextView?,
    bindings[6] as Button?,
    bindings[3] as LinearLayoutCompat?,
    bindings[1] as TextView?
), ViewActionHandler {
    /**
     * This starts with all bits set. invalidateAll() in init replaces it with 8 for the first full bind.
     */
    @JvmField
    var dirtyFlags = -1L

    /**
     * Child bindings for the preset rows in slots 7, 8 and 9; executeBindings shows each row only
     * when the preset list has an item at index 0, 1 or 2.
     */
    @JvmField
    val presetFirst: PresetBinding
    @JvmField
    val presetSecond: PresetBinding
    @JvmField
    val presetThird: PresetBinding

    /**
     * Each callback calls onAction with its id: 1 from the container, 2 to 4 from the preset rows,
     * 5 from cancelButton and 6 from errorText, as wired in executeBindings.
     */
    @JvmField
    val clickCallback3: DispatchingClickListener
    @JvmField
    val clickCallback1: DispatchingClickListener
    @JvmField
    val clickCallback6: DispatchingClickListener
    @JvmField
    val clickCallback4: DispatchingClickListener
    @JvmField
    val clickCallback2: DispatchingClickListener
    @JvmField
    val clickCallback5: DispatchingClickListener

    /**
     * mapBindings fills 17 slots, resolving the includes and the id-only views listed in the
     * companion object.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 17, sIncludes, sViewsWithIds))

    init {
        // Clears the layout's binding tags from each mapped view.
        cancelButton.setTag(null)
        setContainedBinding(toolbar)
        container.setTag(null)
        (bindings[0] as ConstraintLayout?)!!.setTag(null)
        presetFirst = bindings[7] as PresetBinding
        setContainedBinding(presetFirst)
        presetSecond = bindings[8] as PresetBinding
        setContainedBinding(presetSecond)
        presetThird = bindings[9] as PresetBinding
        setContainedBinding(presetThird)
        titleText.setTag(null)
        errorText.setTag(null)
        buttonRow.setTag(null)
        submitButton.setTag(null)
        setRootTag(view)
        clickCallback3 = DispatchingClickListener(this, 3, 4)
        clickCallback1 = DispatchingClickListener(this, 1, 4)
        clickCallback6 = DispatchingClickListener(this, 6, 4)
        clickCallback4 = DispatchingClickListener(this, 4, 4)
        clickCallback2 = DispatchingClickListener(this, 2, 4)
        clickCallback5 = DispatchingClickListener(this, 5, 4)
        // Runs last because it calls invalidateAll on the preset and toolbar children, which must
        // already be assigned.
        invalidateAll()
    }

    override fun onAction(i: Int, view: View?) {
        when (i) {
            1 -> {
                // Container click: logs the edit-preset event to both the view model's logger and
                // Analytics2, then launches FilenameViewModelTask with code 1. Nothing happens
                // while no form state is bound.
                val viewModel = formState
                if (viewModel != null) {
                    val exportType = viewModel.exportType
                    viewModel.eventLogger.logEvent(
                        AnalyticsEvent.EDIT_FILENAME_EDIT_PRESET,
                        Pair("format", exportType.nameForEvent)
                    )
                    val screen = EventScreen.NAME_SETTING
                    val action = EventNames.actionName(EventAction.EDIT)
                    Analytics2.logEvent(
                        bundleOf(
                            Pair("action", action),
                            Pair("source", exportType.nameForEvent),
                            Pair("screen", EventNames.screenName(screen))
                        ),
                        "filename_edit"
                    )
                    viewModel.viewModelScope.launch(block = FilenameViewModelTask(viewModel, null, 1))
                }
            }
            // Preset buttons 2, 3 and 4 select the first, second and third preset.
            2, 3, 4 -> {
                val viewModel = formState
                if (viewModel != null) {
                    val presets = viewModel.presets
                    if (presets != null) {
                        val value = presets.value
                        if (value != null) {
                            // getFromList yields null when the list is shorter than the index, and
                            // selectPreset then receives null.
                            viewModel.selectPreset(getFromList(value, i - 2) as Pattern2?)
                        }
                    }
                }
            }
            5 -> {
                val viewModel = formState
                if (viewModel != null) {
                    viewModel.eventLogger.logEvent(
                        AnalyticsEvent.EDIT_FILENAME_CANCEL,
                        Pair("format", viewModel.exportType.nameForEvent)
                    )
                    // Cancel click logs the cancel event with the export format and launches
                    // FilenameViewModelTask with code 0.
                    viewModel.viewModelScope.launch(block = FilenameViewModelTask(viewModel, null, 0))
                }
            }
            6 -> {
                val viewModel = formState
                if (viewModel != null) {
                    val bookTitle = viewModel.bookTitle
                    val filenameType = viewModel.filenameType
                    val filename = viewModel.previewFilename

                    val value = filename.value
                    // Order matters here. A text equal to the default name counts as DEFAULT even
                    // if it carries a preset span; otherwise any Pattern2 span makes it PRESET,
                    // and no span makes it NONE.
                    val type = if (value !is Editable) {
                        FilenameType.DEFAULT
                    } else if (value == viewModel.defaultFilename) {
                        FilenameType.DEFAULT
                    } else if (value.getSpans(0, value.length, Pattern2::class.java).isEmpty()) {
                        FilenameType.NONE
                    } else {
                        FilenameType.PRESET
                    }
                    filenameType.value = type

                    // Whether the text still matches the preset attached to it.
                    val value1 = filename.value
                    val presetEdited: PresetEditState
                    if (value1 !is Editable) {
                        presetEdited = PresetEditState.NONE
                    } else {
                        // Only the first Pattern2 span is checked. With no span the index access
                        // fails, runCatching turns that into null, and the state becomes NONE.
                        val preset = runCatching {
                            value1.getSpans(0, value1.length, Pattern2::class.java)[0]
                        }.getOrNull()
                        if (preset != null) {
                            val joined = preset.segmentsList.joinToString(
                                "",
                                transform = SegmentTransform(bookTitle, 20)
                            )
                            // FALSE means the text still equals the preset's segments joined
                            // through SegmentTransform(bookTitle, 20). For example, segments
                            // joining to "Book_01" against the text "Book_01x" give TRUE.
                            presetEdited = if (joined == value1.toString()) {
                                PresetEditState.FALSE
                            } else {
                                PresetEditState.TRUE
                            }
                        } else {
                            presetEdited = PresetEditState.NONE
                        }
                    }

                    // Chips whose text no longer matches are dropped; the rest are counted.
                    val value2 = filename.value
                    val chipUsage: List<String>
                    if (value2 !is Editable) {
                        chipUsage = emptyList()
                    } else {
                        val list = ArrayList<String>()
                        // Removing a span here changes the live Editable held by previewFilename,
                        // so a chip whose text was altered stays unstyled in the shown filename.
                        val spans = value2.getSpans(0, value2.length + 1, ChipSpan::class.java)
                        for (span in spans) {
                            val text = value2.subSequence(value2.getSpanStart(span), value2.getSpanEnd(span))
                                .toString()
                            if (ChipFormatter.format(span.kind, bookTitle) != text) {
                                value2.removeSpan(span)
                            } else {
                                list.add(
                                    when (span.kind.ordinal) {
                                        0 -> "yyyy"
                                        1 -> "yy"
                                        2 -> "mm"
                                        3 -> "dd"
                                        4 -> "underscore"
                                        5 -> "foldername"
                                        else -> "undefined"
                                    }
                                )
                            }
                        }
                        chipUsage = list
                    }

                    // filename_type reads back the type stored just above.
                    viewModel.eventLogger.logEvent(
                        AnalyticsEvent.EDIT_FILENAME_COMPLETE,
                        Pair("format", viewModel.exportType.nameForEvent),
                        Pair("filename_type", filenameType.value.name),
                        Pair("is_preset_edited", presetEdited.name),
                        Pair("chip_usage", chipUsage.joinToString(",")),
                        Pair("chip_count", chipUsage.size)
                    )
                    // Launches CoroutineTask with the edit state, the chip names and code 14.
                    viewModel.viewModelScope.launch(
                        block = CoroutineTask(viewModel, presetEdited, chipUsage, null, 14)
                    )
                }
            }
        }
    }

    override fun executeBindings() {
        var dirty: Long
        // Bits 0x10 and 0x20 are never stored in dirtyFlags; they are added below only to this
        // local copy.
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }

        val viewModel = formState
        var title: String? = null
        var hasExportType = false
        var third: Pattern2? = null
        var second: Pattern2? = null
        var first: Pattern2? = null
        var hasSecond = false
        var hasFirst = false
        var hasThird = false
        var isEmpty = false
        var exportType: ExportType? = null
        // Mask 0xd covers presets changed (1), form state replaced (4) and the full rebind from
        // invalidateAll() (8). A toolbar change (2) alone skips all preset work.
        if ((dirty and 0xdL) != 0L) {
            val presets = viewModel?.presets
            // Registers the presets StateFlow as observed field 0, replacing any earlier
            // registration for that field, so each new value reaches onFieldChange and sets bit 1.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, presets)

            val value = presets?.value
            if (value != null) {
                // isEmpty stays false when the flow holds no value, so titleText shows only for a
                // present but empty list. With two presets, third is null and the third row is
                // hidden.
                isEmpty = value.isEmpty()
                second = getFromList(value, 1) as Pattern2?
                first = getFromList(value, 0) as Pattern2?
                third = getFromList(value, 2) as Pattern2?
            }

            hasSecond = second != null
            hasFirst = first != null
            hasThird = third != null

            // Export type and title are reread only when the form state is replaced or on a full
            // rebind. Example: dirty = 1 refreshes the preset rows but leaves the toolbar and
            // submitButton's text as they were.
            if ((dirty and 0xcL) != 0L) {
                exportType = viewModel?.exportType
                if (exportType != null) {
                    hasExportType = true
                }
                dirty = if (hasExportType) dirty or 0x20L else dirty or 0x10L
            }
        }

        var string: String? = null
        if ((dirty and 0x20L) != 0L) {
            // Formats a string resource with the export type's displayed text.
            string = submitButton.resources.getString(2132017740, exportType?.displayedText)
        }
        if ((dirty and 0xcL) != 0L) {
            // With no export type the submit button shows an empty title.
            title = if (!hasExportType) "" else string
        }
        // Bit 8 is set only by invalidateAll(), so click listeners and preset text are applied once per full
        // rebind.
        if ((dirty and 8L) != 0L) {
            cancelButton.setOnClickListener(clickCallback5)
            container.setOnClickListener(clickCallback1)
            presetFirst.root.setOnClickListener(clickCallback2)
            presetFirst.setPresetText(getColorFromResource(root, 2131100404))
            presetSecond.root.setOnClickListener(clickCallback3)
            presetSecond.setPresetText(getColorFromResource(root, 2131100404))
            presetThird.root.setOnClickListener(clickCallback4)
            presetThird.setPresetText(getColorFromResource(root, 2131100404))
            errorText.setOnClickListener(clickCallback6)
        }
        if ((dirty and 0xcL) != 0L) {
            toolbar.setViewModel(viewModel)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(submitButton, title)
        }
        if ((dirty and 0xdL) != 0L) {
            UiUtils.setVisible(presetFirst.root, hasFirst)
            presetFirst.setItem(first)
            UiUtils.setVisible(presetSecond.root, hasSecond)
            presetSecond.setItem(second)
            UiUtils.setVisible(presetThird.root, hasThird)
            presetThird.setItem(third)
            UiUtils.setVisible(titleText, isEmpty)
        }
        // Children run on every pass, after the parent has pushed their items and listeners,
        // because each one tracks its own dirty bits.
        executeBindingsOn(presetFirst)
        executeBindingsOn(presetSecond)
        executeBindingsOn(presetThird)
        executeBindingsOn(toolbar)
    }

    /**
     * Pending while this binding or any of its four children still has unbound changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }

        if (presetFirst.hasPendingBindings()) {
            return true
        }

        if (presetSecond.hasPendingBindings()) {
            return true
        }

        if (presetThird.hasPendingBindings()) {
            return true
        }

        return if (toolbar.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are replaced by the full-rebind bit. Every
            // mask in executeBindings except 0x20 includes that bit.
            dirtyFlags = 8L
        }

        presetFirst.invalidateAll()
        presetSecond.invalidateAll()
        presetThird.invalidateAll()
        toolbar.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        // Field 0 is the presets flow registered in executeBindings and field 1 is the toolbar
        // child; only field id 0 marks either one dirty.
        when (i) {
            0 -> return onChangeFormStatePresets(i2)
            1 -> return onChangeToolbar(i2)
            else -> return false
        }
    }

    private fun onChangeFormStatePresets(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }

        return false
    }

    private fun onChangeToolbar(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            return true
        }

        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Children get the same owner, so their own observations follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner)
        presetFirst.setLifecycleOwner(lifecycleOwner)
        presetSecond.setLifecycleOwner(lifecycleOwner)
        presetThird.setLifecycleOwner(lifecycleOwner)
        toolbar.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(i: Int, obj: Any?): Boolean {
        // Variable id 106 is the form state; other ids return false.
        if (106 == i) {
            setFormState(obj as FilenameViewModel?)
            return true
        }

        return false
    }

    override fun setFormState(filenameViewModel: FilenameViewModel?) {
        formState = filenameViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }

        notifyPropertyChanged(106)
        requestRebind()
    }

    companion object {
        /**
         * Include table for 17 slots. The root (slot 0) includes inc_chips into slot 10, and slot
         * 3 includes the same preset layout three times, into slots 7, 8 and 9.
         */
        val sIncludes = androidx.databinding.PublicIncludedLayouts(17)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(
                0,
                arrayOf("inc_chips"),
                intArrayOf(10),
                intArrayOf(2131558718)
            )
            sIncludes.setIncludes(
                3,
                arrayOf("inc_preset", "inc_preset", "inc_preset"),
                intArrayOf(7, 8, 9),
                intArrayOf(2131558725, 2131558725, 2131558725)
            )
            // These views are found by id alone, without binding tags, and fill slots 11 to 16.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131363422, 11)
            sViewsWithIds.put(2131363025, 12)
            sViewsWithIds.put(2131363147, 13)
            sViewsWithIds.put(2131363370, 14)
            sViewsWithIds.put(2131362862, 15)
            sViewsWithIds.put(2131362027, 16)
        }
    }
}
