/*
 * Binds the PDF page-edit screen's done button; when it is tapped, the code saves the edited page
 * selection and closes the activity. executeBindings registers the view model's selectionCount
 * LiveData as observed field 0. Its changes set bit 1 through onFieldChange, and the next pass
 * enables the button only when the count is above zero. setFragment and setViewModel store their
 * variables and request a rebind, and onAction reads the fragment at click time. The merge in
 * onAction keeps the initially selected pages that are still selected, in their original order,
 * and then appends the newly selected pages sorted by the view model's sort.
 */
package app.databinding

import android.app.Activity
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.anim.ActivityAnimations
import app.bookshelf.PageSelectionViewModel
import app.bridge2.SharedUtils
import listeners.ViewActionHandler
import androidx.databinding.ViewDataBinding
import app.listener.DispatchingClickListener
import app.storage.ImportUtils
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.activity.ExportPdfEditActivity
import com.valnotix.livedewarp.fragment.PdfPageEditFragment
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PdfPageEditBinding2 private constructor(
    view: View,
    bindings: Array<Any?>
) : PdfPageEditBinding(null, view, bindings[4] as RecyclerView?, bindings[2] as ViewFlipper?), ViewActionHandler {

    /**
     * Maps eight slots, most of them found by view id through sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds))

    // 1 = selection count, 2 = fragment, 4 = view model, 8 = click listener
    var mDirtyFlags: Long = -1L
    val doneButton: MaterialButton
    val doneClickListener: DispatchingClickListener

    override fun setViewModel(viewModel: PageSelectionViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 4 is inside the 13 mask, so a new view model makes the next pass re-register
            // selectionCount and recompute the enabled state.
            mDirtyFlags = mDirtyFlags or (1L shl 2)
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

	init {
		val append = bindings[5] as LinearLayout?
		val toolbar = bindings[7] as TextView?
		val titleView = bindings[6] as TextView?
        val progress = bindings[3] as ProgressBar?

		(bindings[0] as ConstraintLayout).setTag(null)
        doneButton = bindings[1] as MaterialButton
        doneButton.setTag(null)

        setRootTag(view)
        doneClickListener = DispatchingClickListener(this, 1, 4)
        // Sets only bit 8, which is inside the 13 mask, so the first pass registers the LiveData,
        // sets the enabled state and attaches the listener.
        invalidateAll()
    }

    override fun setFragment(fragment: PdfPageEditFragment?) {
        this.fragment = fragment
        synchronized(this) {
            // Bit 2 is outside every mask in executeBindings, so no view changes. onAction reads
            // this.fragment at click time.
            mDirtyFlags = mDirtyFlags or (1L shl 1)
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun onAction(actionId: Int, view: View) {
        val fragment = this.fragment
        if (fragment != null) {
            // Nothing happens unless the hosting activity implements the done callback.
            if (fragment.activity is PdfPageEditFragment.OnPageEditDoneCallback) {
                val callback = fragment.activity as PdfPageEditFragment.OnPageEditDoneCallback
                val d = fragment.viewModel
                val pageList = d.selectedItemsValue
                val originalPageList = d.initialSelectedPages as Iterable<Page>
                val remainingPageList: MutableList<Page> = ArrayList()

                // Add existing pages
                for (page in originalPageList ) {
                    // For example, an initial list [A, B, C] with a selection [C, D, A] keeps [A,
                    // C] here, collects [D] below and saves [A, C, D].
                    if (pageList.contains(page)) {
                        remainingPageList.add(page)
                    }
                }

                // Get new pages
                val newPageList: MutableList<Page> = ArrayList()
                for (page in pageList) {
                    if (!remainingPageList.contains(page)) {
                        newPageList.add(page)
                    }
                }

                // Sort new pages by current order
                val newPageListOrdered = SharedUtils.sortItemsBy(newPageList, d.sort) as Collection<Page>
                remainingPageList.addAll(newPageListOrdered)

                // Update page
                ImportUtils.savePages("pdf_edit.dat", remainingPageList)

                // Close activity
                (callback as ExportPdfEditActivity).run {
                    // The result is set before finish so that it reaches the calling activity.
                    setResult(Activity.RESULT_OK)
                    ActivityAnimations.overrideOpenAnimation(this)
                    finish()
                }
                // finish only schedules the close, so the analytics below still run in this call.
                val d1 = fragment.viewModel
                val size = d1.initialSelectedPages.size
                val d2 = fragment.viewModel
                val selectionCount = d2.selectionCountValue
                val d3 = fragment.viewModel
                // True when the initial and final selections are not equal by equals; it is sent
                // as the string true or false.
                val isPageModified = (d3.initialSelectedPages != d3.selectedItemsValue).toString()
                val eventData = Bundle()
                eventData.putString("source", "pdf_page")
                eventData.putInt("initial_page_count", size)
                eventData.putInt("final_page_count", selectionCount)
                eventData.putString("are_pages_modified", isPageModified)
                Analytics2.logEvent(eventData, "edit")
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // Local field 0 is the selectionCount LiveData that executeBindings registers.
                return onChangeViewModelItemCount(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelItemCount(viewModelItemCount: LiveData<*>?, fieldId: Int): Boolean {
        // Field id 0 marks bit 1, which is inside the 13 mask, so the next pass recomputes the
        // done button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun setVariable(fieldId: Int, source: Any?): Boolean {
        var variableSet: Boolean = true
        when (fieldId) {
            28 -> setFragment(source as PdfPageEditFragment?)
            104 -> setViewModel(source as PageSelectionViewModel?)
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelItemCountGreaterThan0 = false
        // Mask 13 covers bits 1, 4 and 8: a count change, a new view model or a full invalidate.
        if (dirtyFlags and 13L != 0L) {
            val viewModelItemCount = viewModel?.selectionCount
            // Re-registering field 0 points the observer at the current view model's LiveData, or
            // drops it when the view model is null.
            updateLiveDataRegistration(0, viewModelItemCount)
            // safeUnbox turns null into 0, so a missing view model or an unset count leaves the
            // button disabled; a count of 2 enables it.
            if (ViewDataBinding.safeUnbox(viewModelItemCount?.value as Int?) > 0) {
                viewModelItemCountGreaterThan0 = true
            }
        }
        if (dirtyFlags and 13L != 0L) {
            doneButton.isEnabled = viewModelItemCountGreaterThan0
        }
        if (dirtyFlags and 8L != 0L) {
            // The listener is attached only on a full pass (bit 8).
            doneButton.setOnClickListener(doneClickListener)
        }
    }

    companion object {
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131363656, 2)
            sViewsWithIds.put(2131363347, 3)
            sViewsWithIds.put(2131363063, 4)
            sViewsWithIds.put(2131362874, 5)
            sViewsWithIds.put(2131362876, 6)
            sViewsWithIds.put(2131362875, 7)
        }
    }
}
