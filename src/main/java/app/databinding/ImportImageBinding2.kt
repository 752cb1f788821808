/*
 * Binds the image-import screen's views to three counts, an activity and a view model, and sends
 * taps on the three clickable views back into onAction. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and
 * clears those bits in one locked step and writes only to the views whose masks overlap them. Five
 * StateFlows of the view model are registered under local ids 0 to 4, so a new value reaches
 * onFieldChange, sets one of the bits 0x01 to 0x10 and schedules another pass. invalidateAll sets
 * 0x400, which is part of every mask, so the first pass writes every view and attaches the
 * listeners.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindings
import app.adapters2.ImageRotator
import app.common.PreferenceStore
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.flow.StateFlow as AuthStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.importer.FolderPickedCallback
import app.listener.DispatchingClickListener
import app.sort.SortOrder
import android.transition.TransitionManager as Transitions
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.ImportImageViewModel
import com.valnotix.livedewarp.activity.SortOrderSelectedListener
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.elvedex.common.widget.RoundedTextView
import listeners.CheckedChangeListener
import listeners.ViewActionHandler

/**
 * The private constructor takes the array filled by mapBindings and passes typed slots to the
 * base; slots 14 to 23 are the views listed in sViewsWithIds, and slots 0 and 1 are used in init.
 */
class ImportImageBinding2 private constructor(view: View, bindings: Array<Any?>) : ImportImageBinding(
    null,
    view,
    bindings[9] as ConstraintLayout,
    bindings[10] as AppCompatCheckBox,
    bindings[5] as AppCompatCheckBox,
    bindings[11] as ConstraintLayout,
    bindings[12] as AppCompatCheckBox,
    bindings[15] as ViewPager2,
    bindings[2] as RoundedTextView,
    bindings[6] as ConstraintLayout,
    bindings[8] as AppCompatCheckBox,
    bindings[7] as AppCompatTextView,
    bindings[13] as ProgressBar,
    bindings[23] as ConstraintLayout,
    bindings[4] as TextView,
    bindings[3] as TextView,
    bindings[14] as MaterialToolbar
), ViewActionHandler {
    /**
     * Bits 0x01 to 0x10 are the five view-model flows, 0x20 selectedCount, 0x40 totalCount, 0x80
     * maxCount, 0x100 activity, 0x200 viewModel and 0x400 a full rebind; init's call to
     * invalidateAll replaces the starting -1 with 0x400.
     */
    var mDirtyFlags: Long = -1
    val mboundView1: MaterialButton
    /**
     * The callbacks are created once in init and attached only in a pass that has bit 0x400;
     * onAction handles the ids 1 to 3 given to the click callbacks.
     */
    val mCheckedCallback4: CheckedChangeListener
    val mCheckedCallback5: CheckedChangeListener
    val mClickCallback2: DispatchingClickListener
    val mCheckedCallback6: CheckedChangeListener
    val mClickCallback1: DispatchingClickListener
    val mCheckedCallback7: CheckedChangeListener
    val mClickCallback3: DispatchingClickListener

    /**
     * The slot count 24 must exceed the highest slot index used, which is 23.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 24, null, sViewsWithIds))

    init {
        // Clears the tags on the bound views once mapBindings has resolved them into slots.
        rootLayout.setTag(null)
        checkAll.setTag(null)
        checkOne.setTag(null)
        bottomLayout.setTag(null)
        checkTwo.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        mboundView1 = bindings[1] as MaterialButton
        mboundView1.setTag(null)
        badge.setTag(null)
        footerLayout.setTag(null)
        checkBox.setTag(null)
        label.setTag(null)
        progressBar.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        // Links the root view back to this binding.
        setRootTag(view)
        mCheckedCallback4 = CheckedChangeListener(this, 4)
        mCheckedCallback5 = CheckedChangeListener(this, 5)
        mClickCallback2 = DispatchingClickListener(this, 2, 4)
        mCheckedCallback6 = CheckedChangeListener(this, 6)
        mClickCallback1 = DispatchingClickListener(this, 1, 4)
        mCheckedCallback7 = CheckedChangeListener(this, 7)
        mClickCallback3 = DispatchingClickListener(this, 3, 4)
        // Runs last, so the first pass (bit 0x400) finds every callback field already set when it
        // attaches the listeners.
        invalidateAll()
    }

    /**
     * Bit 0x20 is part of the badge-text mask 0x4A0; 63 is the same id that setVariable maps to
     * this setter.
     */
    override fun setSelectedCount(integer: Int?) {
        this.selectedCount = integer
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(63)
        requestRebind()
    }

    /**
     * Bit 0x40 is part of the progress-bar mask 0x440 only.
     */
    override fun setTotalCount(integer: Int?) {
        this.totalCount = integer
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(67)
        requestRebind()
    }

    /**
     * Bit 0x80 is part of the badge-text mask 0x4A0, together with selectedCount's bit.
     */
    override fun setMaxCount(integer: Int?) {
        this.maxCount = integer
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(99)
        requestRebind()
    }

    /**
     * Bit 0x200 is part of every flow mask (0x601 to 0x610), so a new view model re-registers all
     * five flows in the next pass.
     */
    override fun setViewModel(viewModels: ImportImageViewModel?) {
        this.viewModel = viewModels
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

    /**
     * Routes click callbacks by id: 2 opens the sort chooser, 3 rotates the pages, and 1 either
     * asks for a folder or starts the import; with a null activity every branch does nothing.
     */
    override fun onAction(sourceId: Int, view: View?) {
        when (sourceId) {
            2 -> {
                val activity: ImportImageActivity? = activity
                if (activity != null) {
                    // sort orders in the order they are listed in the dialog
                    val sortOptions = mapOf(
                        SortOrder.FILE_NAME_ASC to activity.getString(2132018330),
                        SortOrder.FILE_NAME_DESC to activity.getString(2132018331),
                        SortOrder.LAST_MODIFIED_ASC to activity.getString(2132018334),
                        SortOrder.LAST_MODIFIED_DESC to activity.getString(2132018335)
                    )
                    // The saved ordinal defaults to 2 when nothing is stored and is used directly
                    // as an index into SortOrder.values().
                    val sortIndex = PreferenceStore.getPreferences().getInt("KEY_IMPORT_PAGES_SORT", 2)
                    val currentSort = SortOrder.values()[sortIndex]
                    // mapOf keeps insertion order, so a key's index is its row in the dialog; a
                    // sort that is not among the four keys gives -1, and the dialog then shows no
                    // row checked.
                    val checkedItem = sortOptions.keys.indexOf(currentSort)
                    // The listener receives the same map that supplies the row labels.
                    DialogBuilder(activity, 0).setTitle(2132018351)
                        .setSingleChoiceItems(
                            sortOptions.values.toTypedArray<CharSequence>(),
                            checkedItem,
                            SortOrderSelectedListener(activity, sortOptions)
                        ).show()
                    return
                }
            }
            3 -> {
                val activity: ImportImageActivity? = activity
                if (activity != null) {
                    // Each tap turns by 90 degrees in the same direction: starting from 0 the
                    // value goes to -90, -180 and -270, and then -360 % 360 gives 0, so it stays
                    // within -270..0.
                    activity.rotationDegrees = (activity.rotationDegrees - 90) % 360
                    val currentItem = (activity.binding as ImportImageBinding).viewPager.currentItem
                    val adapter = activity.pageAdapter
                    val itemCount = adapter.itemCount
                    // pages next to the current one are rotated in place, the rest are rebound
                    for (position in 0 until itemCount) {
                        // Only the current page and its two neighbours count as visible; for
                        // example, with currentItem 5 and 10 items, pages 4 to 6 are animated and
                        // pages 0 to 3 and 7 to 9 are marked changed.
                        if (position <= currentItem + 1 && currentItem - 1 <= position) {
                            // A page in that window that has no laid-out holder gets neither the
                            // animation nor a change notification.
                            val holder = adapter.recyclerView.findViewHolderForAdapterPosition(position)
                            if (holder != null) {
                                (holder as ImageRotator).animateRotation(activity.rotationDegrees, true)
                            }
                        } else {
                            // Marks the page changed so that the adapter binds it again.
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            1 -> {
                val activity: ImportImageActivity? = activity
                if (activity != null) {
                    // Reading the folder id before it is set throws (a not-null delegated
                    // property).
                    val folderId = activity.folderId
                    // no target folder chosen yet
                    if ((folderId as Number).toLong() == -1L) {
                        // Shows the folder picker and returns without importing on this tap;
                        // FolderPickedCallback is given the activity and the argument 0.
                        val supportFragmentManager = activity.supportFragmentManager
                        val title = activity.getString(2132017867)
                        val message = activity.getString(2132017866)
                        FolderPickerDialog.show(
                            supportFragmentManager,
                            title,
                            message,
                            onFolderPicked = FolderPickedCallback(activity, 0)
                        )
                        return
                    }
                    // The id is read again before starting the import.
                    val folderId1 = activity.folderId
                    // The id is converted to a Long through Number, as in the check above.
                    activity.import((folderId1 as Number).toLong())
                    return
                }
            }
        }
    }

    /**
     * Copies and clears the flags under the lock, so changes that arrive during the pass set new
     * bits for the next pass; all values are computed first, and the views are written afterwards,
     * each under its own mask.
     */
    override fun executeBindings() {
        var mDirtyFlags: Long
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val selectedCount: Int? = selectedCount
        val totalCount: Int? = totalCount
        val maxCount: Int? = maxCount
        val viewModel: ImportImageViewModel? = viewModel
        var buttonTextJavaLangObject: String? = null
        var progressValue: Int = 0
        var progressProgressCompare: Boolean = false
        var alphaTrackViewModels: Float = 0.0f
        var controlEnabledTrackViewModels: Boolean = false
        var checkTwoChecked: Boolean = false
        var labelVisibilityTrackViewModels: Drawable? = null
        var checkAllChecked: Boolean = false
        var checkBoxChecked: Boolean = false
        // The badge text is formatted from both selectedCount and maxCount, so a change to either
        // one, or a full rebind, rebuilds it.
        if (mDirtyFlags and 0x4A0L != 0L) {
            buttonTextJavaLangObject = badge.getResources().getString(2132018009,
                selectedCount,
                maxCount)
        }
        // safeUnbox turns a null total into 0, so the bar shows when no total is set; a total of
        // 42 shows the bar at 42, and 100 or more hides it.
        if (mDirtyFlags and 0x440L != 0L) {
            progressValue = ViewDataBinding.safeUnbox(totalCount)
            progressProgressCompare = progressValue < 100
        }
        // 0x61F combines the five flow bits, viewModel and the full-rebind bit; each inner block
        // re-registers its flow under a fixed local id, so onFieldChange can tell which flow
        // changed.
        if (mDirtyFlags and 0x61FL != 0L) {
            var AuthStateFlow: AuthStateFlow<Boolean>? = null
            if (mDirtyFlags and 0x601L != 0L) {
                // A null view model registers null in slot 0, and the value then unboxes to false.
                AuthStateFlow = if (viewModel != null) viewModel.curveCorrection else null
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, AuthStateFlow)
                controlEnabledTrackViewModels = ViewDataBinding.safeUnbox(AuthStateFlow?.value)
                if (mDirtyFlags and 0x601L != 0L) {
                    if (controlEnabledTrackViewModels) {
                        mDirtyFlags = mDirtyFlags or 0x4000L
                    } else {
                        mDirtyFlags = mDirtyFlags or 0x2000L
                    }
                }
                // When curveCorrection is false, the three layouts are dimmed to 0.5 and the
                // controls below are disabled.
                alphaTrackViewModels = if (controlEnabledTrackViewModels) 1.0f else 0.5f
            }
            if (mDirtyFlags and 0x602L != 0L) {
                AuthStateFlow = viewModel?.colorEnhancement
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, AuthStateFlow)
                checkTwoChecked = ViewDataBinding.safeUnbox(AuthStateFlow?.value)
            }
            if (mDirtyFlags and 0x604L != 0L) {
                AuthStateFlow = viewModel?.premium
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, AuthStateFlow)
                val LabelTrackViewModels: Boolean = ViewDataBinding.safeUnbox(AuthStateFlow?.value)
                if (mDirtyFlags and 0x604L != 0L) {
                    if (LabelTrackViewModels) {
                        mDirtyFlags = mDirtyFlags or 0x1000L
                    } else {
                        mDirtyFlags = mDirtyFlags or 0x0800L
                    }
                }
                // When premium is true, the label has no end drawable; when it is false or null,
                // the drawable is loaded from the label's context.
                labelVisibilityTrackViewModels = if (LabelTrackViewModels) null else AppCompatResources.getDrawable(
                    label.context,
                    2131231290)
            }
            if (mDirtyFlags and 0x608L != 0L) {
                AuthStateFlow = viewModel?.pptp
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, AuthStateFlow)
                checkBoxChecked = ViewDataBinding.safeUnbox(AuthStateFlow?.value)
            }
            if (mDirtyFlags and 0x610L != 0L) {
                AuthStateFlow = viewModel?.fingerRemoval
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, AuthStateFlow)
                checkAllChecked = ViewDataBinding.safeUnbox(AuthStateFlow?.value)
            }
        }
        if (mDirtyFlags and 0x601L != 0L) {
            // setAlpha needs API level 11, so on older builds the layouts are not dimmed.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                rootLayout.setAlpha(alphaTrackViewModels)
                bottomLayout.setAlpha(alphaTrackViewModels)
                footerLayout.setAlpha(alphaTrackViewModels)
            }
            checkAll.setEnabled(controlEnabledTrackViewModels)
            // checkOne's checked state follows curveCorrection itself, while checkAll, checkTwo
            // and checkBox are only enabled or disabled by it.
            CompoundButtonBindingAdapter.setChecked(checkOne, controlEnabledTrackViewModels)
            checkTwo.setEnabled(controlEnabledTrackViewModels)
            checkBox.setEnabled(controlEnabledTrackViewModels)
        }
        if (mDirtyFlags and 0x610L != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkAll, checkAllChecked)
        }
        // The listeners are attached only in full-rebind passes, because the callback objects
        // never change.
        if (mDirtyFlags and 0x400L != 0L) {
            checkAll.setOnCheckedChangeListener(mCheckedCallback6)
            checkOne.setOnCheckedChangeListener(mCheckedCallback4)
            checkTwo.setOnCheckedChangeListener(mCheckedCallback7)
            mboundView1.setOnClickListener(mClickCallback1)
            checkBox.setOnCheckedChangeListener(mCheckedCallback5)
            titleText.setOnClickListener(mClickCallback3)
            subtitleText.setOnClickListener(mClickCallback2)
        }
        if (mDirtyFlags and 0x602L != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkTwo, checkTwoChecked)
        }
        if (mDirtyFlags and 0x4A0L != 0L) {
            TextBindings.setText(badge, buttonTextJavaLangObject)
        }
        if (mDirtyFlags and 0x608L != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checkBoxChecked)
        }
        if (mDirtyFlags and 0x604L != 0L) {
            val view: TextView = label
            if (labelVisibilityTrackViewModels != null) {
                // setCompoundDrawablesRelative uses the drawable's own bounds, so without
                // setBounds the drawable would draw with empty bounds.
                labelVisibilityTrackViewModels!!.setBounds(0,
                    0,
                    labelVisibilityTrackViewModels!!.getIntrinsicWidth(),
                    labelVisibilityTrackViewModels!!.getIntrinsicHeight())
            }
            // Keeps the start, top and bottom drawables and replaces only the end slot.
            val compoundDrawables: Array<Drawable> = view.getCompoundDrawablesRelative()
            view.setCompoundDrawablesRelative(compoundDrawables[0],
                compoundDrawables[1],
                labelVisibilityTrackViewModels,
                compoundDrawables[3])
        }
        if (mDirtyFlags and 0x440L != 0L) {
            val progressView: View = progressBar
            // Animates the show or hide of the bar across the whole window, not just its parent.
            Transitions.beginDelayedTransition(progressView.getRootView() as ViewGroup, null)
            progressView.setVisibility(if (progressProgressCompare) View.VISIBLE else View.GONE)
            progressBar.setProgress(progressValue)
        }
    }

    /**
     * True whenever any flag bit is set, including bits that no view mask reads.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces all bits with 0x400 rather than ORing it in, because 0x400 alone already selects
     * every block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateStateFlowRegistration; returning true tells the
     * base that a rebind is needed.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelEnabled(`object` as StateFlow<*>?, fieldId)
            1 -> return onChangeViewModelCheckTwo(`object` as StateFlow<*>?, fieldId)
            2 -> return onChangeViewModelLabel(`object` as StateFlow<*>?, fieldId)
            3 -> return onChangeViewModelCheckBox(`object` as StateFlow<*>?, fieldId)
            4 -> return onChangeViewModelCheckAll(`object` as StateFlow<*>?, fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 sets the bit; any other id leaves the flags untouched and returns false, and
     * the four handlers below follow the same pattern with bits 0x02 to 0x10.
     */
    private fun onChangeViewModelEnabled(
        ViewModelEnabled: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x01L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCheckTwo(
        ViewModelCheckTwo: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x02L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLabel(
        ViewModelLabel: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x04L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCheckBox(
        ViewModelCheckBox: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x08L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCheckAll(
        ViewModelCheckAll: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Returns false for any id that is not mapped, so the caller can tell the variable was not
     * accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (63 == variableId) {
            setSelectedCount((variable as Int?))
        } else if (67 == variableId) {
            setTotalCount((variable as Int?))
        } else if (99 == variableId) {
            setMaxCount((variable as Int?))
        } else if (28 == variableId) {
            setActivity((variable as ImportImageActivity?))
        } else if (104 == variableId) {
            setViewModel((variable as ImportImageViewModel?))
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x100 is in none of the view masks, so a new activity touches no view; onAction reads
     * the activity at click time.
     */
    override fun setActivity(activity: ImportImageActivity?) {
        this.activity = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Maps view ids that have no binding expressions to slots 14 to 23 of the array that
     * mapBindings fills.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131363711, 14)
            sViewsWithIds.put(2131363063, 15)
            sViewsWithIds.put(2131362980, 16)
            sViewsWithIds.put(2131363015, 17)
            sViewsWithIds.put(2131363016, 18)
            sViewsWithIds.put(2131362805, 19)
            sViewsWithIds.put(2131362807, 20)
            sViewsWithIds.put(2131362733, 21)
            sViewsWithIds.put(2131362935, 22)
            sViewsWithIds.put(2131363354, 23)
        }
    }
}
