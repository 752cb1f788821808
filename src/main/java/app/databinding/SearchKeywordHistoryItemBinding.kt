/*
 * Binds one search history row to a SearchPageHistory item and an ItemViewModel, showing the
 * item's keyword and forwarding taps. Setting either variable ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings() clears the flags under the lock, writes the keyword when
 * the item or full-rebind bit is set, and attaches both click listeners only on a full rebind.
 * Taps on the row and on the delete button reach onAction() with source ids 1 and 2, which pass
 * the current item to the view model.
 */
package app.databinding

import app.ui.adapter.ItemViewModel
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ViewActionHandler
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import app.listener.DispatchingClickListener

/**
 * mapBindings fills four slots: 0 is the root layout, 1 the keyword text, 2 the delete button, and
 * slot 3 is placed through viewsWithIds.
 */
class SearchKeywordHistoryItemBinding private constructor(
    view: View,
    objects: Array<Any?>,
) : ListItemBinding(
    null,
    view,
    objects[2] as AppCompatImageView,
    objects[1] as AppCompatTextView,
), ViewActionHandler {
    // Bits: 0x1 view model, 0x2 item, 0x4 full rebind
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val rootLayout: ConstraintLayout

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, viewsWithIds))

    init {
        deleteButton.tag = null
        keywordText.tag = null
        rootLayout = objects[0] as ConstraintLayout
        rootLayout.tag = null
        setRootTag(view)
    }

    /**
     * Source id 1 is the row tap and 2 the delete tap, matching the branches in onAction().
     */
    @JvmField
    val searchListener: DispatchingClickListener = DispatchingClickListener(this, 1, 4)

    @JvmField
    val deleteListener: DispatchingClickListener = DispatchingClickListener(this, 2, 4)

    /**
     * Comes after both listener fields in declaration order, so the full rebind it schedules can
     * attach them.
     */
    init {
        invalidateAll()
    }

    override fun setItem(searchPageHistory: SearchPageHistory?) {
        item = searchPageHistory
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(48)
        requestRebind()
    }

    /**
     * Both branches read viewModel and item at tap time, so a row rebound to another item reports
     * the new one; with no view model the tap is ignored, while a null item is still passed on.
     */
    override fun onAction(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                val viewModel = this.viewModel
                val item = this.item
                viewModel?.onItemClick(item)
            }

            2 -> {
                val viewModel = this.viewModel
                val item = this.item
                viewModel?.onDeleteClick(item)
            }

            else -> Unit
        }
    }

    override fun executeBindings() {
        var dirty = 0L
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val searchPageHistory = this.item
        // Mask 0x6 covers the item bit and the full-rebind bit; the view-model bit 0x1 alone
        // changes nothing shown, since the keyword comes only from the item.
        val changed = dirty and 0x6L
        // A null item yields null, which clears the keyword text on the next write.
        val text = if (changed != 0L && searchPageHistory != null) searchPageHistory.keyword else null
        if ((dirty and 0x4L) != 0L) {
            deleteButton.setOnClickListener(deleteListener)
            rootLayout.setOnClickListener(searchListener)
        }
        if (changed != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(keywordText, text)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Setting only bit 0x4 is enough, since both the listener mask and the keyword mask 0x6
     * include it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered for this row, so field changes never mark anything
     * dirty.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Here id 28 carries the view model and 48 the item; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (28 == variableId) {
            setViewModel(value as ItemViewModel?)
            return true
        }
        if (48 == variableId) {
            setItem(value as SearchPageHistory?)
            return true
        }
        return false
    }

    override fun setViewModel(searchKeywordHistoryListener: ItemViewModel?) {
        viewModel = searchKeywordHistoryListener
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        init {
            viewsWithIds.put(2131363427, 3)
        }
    }
}
