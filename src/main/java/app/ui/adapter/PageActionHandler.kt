// Missing base written from the bindings that take it as their "presenter" (page rows, action rows) and from
// MultiAdapterObserver: a list adapter that also answers the rows' selection questions and their clicks.
package app.ui.adapter

import action.ActionItem
import androidx.recyclerview.widget.RecyclerView

abstract class PageActionHandler : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Whether the list is in selection mode (rows show a check box instead of their icon). */
    open fun isSelectionMode(): Boolean = false

    open fun isItemChecked(item: ActionItem?): Boolean = false

    /** Whether the check box stays hidden even in selection mode. */
    open fun isCheckBoxHidden(): Boolean = false

    open fun onItemClick(item: ActionItem?) {
    }
}
