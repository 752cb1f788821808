/*
 * Binds a toolbar-and-list layout and turns its button click into a share of the selected pages.
 * The constructor maps four view slots, partly through sViewsWithIds, and hands them to the base
 * class. init clears the tags, builds the share listener and schedules the first pass.
 * executeBindings only attaches that listener, and only when bit 2 is dirty. setItem stores the
 * fragment, and onAction reads it at click time to build content URIs for the selected pages and
 * open the share options dialog.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.ViewActionHandler
import androidx.databinding.ViewDataBinding
import model.ShareType as ExportFormat
import app.listener.DispatchingClickListener
import app.camera.getPageFile
import app.pagelist.PageListFragment
import app.pagelist.ShareDialogCallback
import androidx.core.content.FileProvider as ShareFileProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog

class PageListDialogBinding3 private constructor(
    view: View,
    bindings: Array<Any?>
) : RecyclerToolbarBinding(
	null,
	view,
	bindings[0] as ConstraintLayout?,
	bindings[3] as RecyclerView?,
	bindings[1] as MaterialButton?,
	bindings[2] as MaterialToolbar?
), ViewActionHandler {

    /**
     * Maps four slots; slots 2 and 3 are found by view id through sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds))

    /**
     * init's invalidateAll replaces this with 2 before any binding pass.
     */
    var mDirtyFlags = (-1).toLong()
    val shareClickListener: DispatchingClickListener

    override fun setItem(item: PageListFragment?) {
        mItem = item
        synchronized(this) {
            // Bit 1 is not tested by executeBindings, so setting the fragment changes no views;
            // onAction reads mItem when the button is tapped.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

	init {
		container.setTag(null)
        button.setTag(null)
        setRootTag(view)
        // This listener carries action id 1, the only action, so onAction does not check the id.
        shareClickListener = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    override fun onAction(actionId: Int, view: View?) {
        val pageListFragment = mItem
        if (pageListFragment != null) {
            // Each selected page's file becomes a content URI from a FileProvider whose authority
            // is the package name plus .share_provider; getUriForFile throws if a file lies
            // outside the provider's configured paths.
            val all = pageListFragment.viewModel.selectedItemsValue.map { page ->
                val pageFile = page.getPageFile()
                val ctx = pageListFragment.requireContext().applicationContext
                ShareFileProvider.getUriForFile(ctx,
                    ctx.packageName + ".share_provider",
                    pageFile)
            }
            val count = pageListFragment.viewModel.selectionCountValue
            // For example, three selected pages give MULTIPLE_IMAGES, while one page, or zero,
            // gives IMAGE.
            val exportFormat: ExportFormat = if (count > 1) ExportFormat.MULTIPLE_IMAGES else ExportFormat.IMAGE
            val activity = pageListFragment.requireActivity()
            val component1 = ShareDialogCallback(pageListFragment)
            val pageShare = ShareTrigger.PAGE_SHARE
            ShareOptionsDialog.show(activity,
                all,
                component1,
                exportFormat,
                count,
                pageShare)
            // The share is logged once the dialog has been asked to show.
            Analytics2.logClick("IndiaPageListDialog", "share")
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Bit 2 comes only from invalidateAll or the initial value, so the listener is attached
        // once per full pass.
        if (dirtyFlags and 2L != 0L) {
            button.setOnClickListener(shareClickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // There are no child bindings, so only this binding's own flags count.
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so every change is ignored.
        return false
    }

    override fun setVariable(fieldId: Int, source: Any?): Boolean {
        var variableSet: Boolean = true
        when (fieldId) {
            28 -> setItem(source as PageListFragment?)
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // These two ids fill slots 2 and 3, which the constructor casts to the toolbar and the
            // RecyclerView.
            sViewsWithIds.put(2131363711, 2)
            sViewsWithIds.put(2131363063, 3)
        }
    }
}
