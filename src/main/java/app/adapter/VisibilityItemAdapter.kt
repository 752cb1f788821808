package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base class for a shared visibility pattern. Provides an interface for dealing with the item's
 * visibility: the adapter shows either one item or none.
 */
abstract class VisibilityItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setHasStableIds throws once observers are registered; calling it in init runs before any can
     * be.
     */
    init {
        super.setHasStableIds(true)
    }

    private var visible = false

    final override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    /**
     * At most one item exists, so a fixed id is enough.
     */
    final override fun getItemId(position: Int): Long {
        return 0L
    }

    final override fun getItemViewType(position: Int): Int {
        return 0
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItem(LayoutInflater.from(parent.context), parent)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder)
    }

    /**
     * Creates the view holder for the single item.
     */
    abstract fun createItem(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Called when the item is about to be bound.
     */
    abstract fun bindItem(holder: RecyclerView.ViewHolder)

    /**
     * Set whether this item should be displayed or not.
     */
    fun setVisible(shown: Boolean) {
        // Notifies only on a real change, so repeated calls with the same value do nothing. The
        // count is updated before the notify call, as RecyclerView needs.
        if (shown) {
            if (!visible) {
                visible = true
                // pass 0 since there is only one item
                notifyItemInserted(0)
            }
        } else {
            if (visible) {
                visible = false
                notifyItemRemoved(0)
            }
        }
    }
}
