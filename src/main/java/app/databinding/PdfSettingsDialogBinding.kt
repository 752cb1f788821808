/*
 * Binds the PDF settings dialog. It wires the color, grayscale, save and cancel clicks and keeps
 * two checkboxes in step with the view model's isGrayscale flag. It also shows a progress bar
 * while the value text is empty. Each click listener is built with an id that onAction switches
 * on, so all four clicks land in one method that reads the current dialog. Setters and clicks OR
 * bits into mDirtyFlags and request a rebind; executeBindings takes and clears them and updates
 * only the views those bits touch. Bits: 1 dialog or color choice, 4 full invalidation; bit 2
 * appears only in the text mask.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import analytics.AnalyticsEvent
import androidx.databinding.ViewDataBinding
import app.listener.DispatchingClickListener
import listeners.ViewActionHandler
import app.camera3.UiHelpers
import app.support.ComponentFactory
import app.util.ValuePair
import app.view.UiUtils
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.fragment.PdfSettingsDialog
import com.valnotix.livedewarp.widget.CustomSeekBar

/**
 * Slot 0 is the root RelativeLayout. The base receives the views in its own parameter order, not
 * in slot order.
 */
class PdfSettingsDialogBinding private constructor(view: View, bindings: Array<Any?>) :
    PdfSettingsBinding(
        null,
        view,
        bindings[8] as MaterialButton,
        bindings[1] as ConstraintLayout,
        bindings[2] as CheckBox,
        bindings[14] as TextView,
        bindings[3] as ConstraintLayout,
        bindings[4] as CheckBox,
        bindings[16] as TextView,
        bindings[7] as MaterialButton,
        bindings[5] as ProgressBar,
        bindings[18] as TextView,
        bindings[6] as CustomSeekBar,
        bindings[19] as TextView,
    ), ViewActionHandler {

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Ids of views with no expressions fill slots 9 to 21. Together with slots 0 to 8,
            // these make the 22 slots mapped by the secondary constructor.
            sViewsWithIds.put(2131363422, 9)
            sViewsWithIds.put(2131363703, 10)
            sViewsWithIds.put(2131362738, 11)
            sViewsWithIds.put(2131362737, 12)
            sViewsWithIds.put(2131362734, 13)
            sViewsWithIds.put(2131362742, 14)
            sViewsWithIds.put(2131362973, 15)
            sViewsWithIds.put(2131362975, 16)
            sViewsWithIds.put(2131363362, 17)
            sViewsWithIds.put(2131363359, 18)
            sViewsWithIds.put(2131363564, 19)
            sViewsWithIds.put(2131363360, 20)
            sViewsWithIds.put(2131362034, 21)
        }
    }

    /**
     * Given to valueText's text watcher as its change listener during a full pass.
     */
    val seekBarListener = ComponentFactory(this, 24)

    /**
     * Starts with all bits set; init replaces this with 4 through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    val grayscaleOnClick: DispatchingClickListener
    val cancelOnClick: DispatchingClickListener
    val saveOnClick: DispatchingClickListener
    val colorOnClick: DispatchingClickListener

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 22, null, sViewsWithIds))

    init {
        cancelButton.tag = null
        colorOption.tag = null
        colorCheckBox.tag = null
        grayscaleOption.tag = null
        grayscaleCheckBox.tag = null
        (bindings[0] as RelativeLayout).tag = null
        saveButton.tag = null
        progressBar.tag = null
        seekBar.tag = null
        setRootTag(view)
        // The second argument is the id onAction branches on. The listeners are built after the
        // views are mapped and before invalidateAll schedules the pass that attaches them.
        grayscaleOnClick = DispatchingClickListener(this, 2, 4)
        cancelOnClick = DispatchingClickListener(this, 4, 4)
        saveOnClick = DispatchingClickListener(this, 3, 4)
        colorOnClick = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    override fun setDialog(value: PdfSettingsDialog?) {
        dialog = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1.toLong() }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) return false
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4.toLong() }
        requestRebind()
    }

    /**
     * No fields are observed. Other changes to the view model do not schedule a rebind from here.
     * The checkboxes refresh on setDialog, invalidateAll, or the grayscale and color clicks in
     * onAction.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            28 -> {
                setDialog(variable as PdfSettingsDialog?)
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        val pendingDirty = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }

        val local = this.dialog
        // 5 is 4|1, so the checkboxes refresh after a full invalidation, a new dialog or a color
        // click. Without a dialog, both end up unchecked. With isGrayscale true, color is
        // unchecked and grayscale is checked.
        val colorMask = 5L and pendingDirty
        val isColor: Boolean
        val isGrayscale: Boolean
        if (colorMask != 0L && local != null) {
            isColor = !local.viewModel.isGrayscale
            isGrayscale = local.viewModel.isGrayscale
        } else {
            isGrayscale = false
            isColor = false
        }

        // 6 is 4|2. The progress bar shows while valueText is empty: an empty text shows it, and
        // any text, even one character, hides it.
        val textMask = 6L and pendingDirty
        var indicatorIsEmpty = false
        if (textMask != 0L) {
            val text = valueText.text
            indicatorIsEmpty = (text?.length ?: 0) == 0
        }

        // Only invalidateAll sets bit 4 here, so the click listeners, tick mark and text watcher
        // are attached on a full invalidation and not on each checkbox refresh.
        if ((pendingDirty and 4L) != 0L) {
            cancelButton.setOnClickListener(cancelOnClick)
            colorOption.setOnClickListener(colorOnClick)
            grayscaleOption.setOnClickListener(grayscaleOnClick)
            saveButton.setOnClickListener(saveOnClick)
            seekBar.setTickMark(UiHelpers.getDrawable(seekBar.context, 2131231631))
            TextBindingAdapter.setTextWatcher(valueText, null, null, null, seekBarListener)
        }

        if (colorMask != 0L) {
            CompoundButtonBindingAdapter.setChecked(colorCheckBox, isColor)
            CompoundButtonBindingAdapter.setChecked(grayscaleCheckBox, isGrayscale)
        }
        if (textMask != 0L) {
            UiUtils.setVisible(progressBar, indicatorIsEmpty)
        }
    }

    // Click ids: 1 color, 2 grayscale, 3 save, 4 cancel.
    override fun onAction(i: Int, v: View?) {
        // Ids 1 and 2 flip isGrayscale and ask for a rebind, 3 logs and dismisses, and 4 logs and
        // cancels. Any other id does nothing, and so does every id while no dialog is set.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        val dialog = this.dialog
                        if (dialog != null) {
                            dialog.getAnalytics().logEvent(AnalyticsEvent.PDF_OPTIONS_CANCEL)
                            // The fragment's shown dialog may be null, in which case only the
                            // event is logged.
                            val shownDialog = dialog.dialog
                            if (shownDialog != null) {
                                shownDialog.cancel()
                            }
                        }
                    }
                } else {
                    val dialog = this.dialog
                    if (dialog != null) {
                        val analytics = dialog.getAnalytics()
                        // The quality's enum name is logged in lower case. It goes next to "color"
                        // or "grayscale", taken from the same flag the checkboxes show.
                        val qualityLookup = dialog.viewModel.quality.name.lowercase()
                        val qualityParam = ValuePair("quality", qualityLookup)
                        val color = if (!dialog.viewModel.isGrayscale) "color" else "grayscale"
                        analytics.logEvent(
                            AnalyticsEvent.PDF_OPTIONS_SAVE,
                            qualityParam,
                            ValuePair("color", color),
                        )
                        dialog.dismiss()
                    }
                }
            } else {
                val dialog = this.dialog
                if (dialog != null) {
                    // The model changes before bit 1 is set, so the pass requested next reads the
                    // new value and re-checks both boxes.
                    dialog.viewModel.isGrayscale = true
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1.toLong() }
                    requestRebind()
                    dialog.getAnalytics().logEvent(
                        AnalyticsEvent.TOGGLE_PDF_COLOR,
                        ValuePair("value", "grayscale"),
                    )
                }
            }
        } else {
            val dialog = this.dialog
            if (dialog != null) {
                // Mirrors the grayscale branch, with isGrayscale set to false and "color" logged.
                dialog.viewModel.isGrayscale = false
                synchronized(this) { mDirtyFlags = mDirtyFlags or 1.toLong() }
                requestRebind()
                dialog.getAnalytics().logEvent(
                    AnalyticsEvent.TOGGLE_PDF_COLOR,
                    ValuePair("value", "color"),
                )
            }
        }
    }
}
