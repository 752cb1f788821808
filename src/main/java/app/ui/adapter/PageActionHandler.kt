// Missing base written from the bindings that take it as their "presenter" (page rows, action rows) and from
// MultiAdapterObserver: a list adapter that also answers the rows' selection questions and their clicks.
package app.ui.adapter

import app.model.ColorTagEvent
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

abstract class PageActionHandler : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Whether the list is in selection mode (rows show a check box instead of their icon). */
    open fun isSelectionMode(): Boolean = false

    open fun isItemChecked(item: ColorTagEvent?): Boolean = false

    /** Whether the check box stays hidden even in selection mode. */
    open fun isCheckBoxHidden(): Boolean = false

    open fun onItemClick(item: ColorTagEvent?) {
    }

    /** Same question under the name the page-row bindings ask it (PageItemBindingImpl). */
    open fun isSelectMode(): Boolean = isSelectionMode()

    /** Whether the rows' check boxes show the checked foreground (page rows, item_book_page). */
    open fun isSelected(): Boolean = false

    /** Whether [page] is among the selected pages; a null page never is. */
    open fun isPageSelected(page: Page?): Boolean = false

    /** A tap on a page row (item_book_page). */
    open fun onItemClick(page: Page?) {
    }

    /** A long press on a page row (item_book_page). */
    open fun onItemLongClick(page: Page?) {
    }
}
