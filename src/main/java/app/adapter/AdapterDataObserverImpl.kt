// Missing observer written from DelegatingAdapter: every change of the inner (diffing) adapter is passed on to the
// sectioned adapter that shows the same rows (kind 0).
package app.adapter

import androidx.recyclerview.widget.RecyclerView

class AdapterDataObserverImpl(
    private val target: RecyclerView.Adapter<*>,
    private val kind: Int,
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        target.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        target.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        target.notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        target.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        target.notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        // RecyclerView reports moves one item at a time.
        target.notifyItemMoved(fromPosition, toPosition)
    }
}
