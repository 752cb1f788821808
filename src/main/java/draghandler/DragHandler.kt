// Handles drag events of the custom-menu screen for one (start grid, grid under the finger) pair:
// kind 3 reorders the source grid, 0 reorders the destination grid, 2 moves an entry from source
// to destination and 1 moves it back.
package draghandler

import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import drag.DragState

class DragHandler(
    val sourceRecyclerView: RecyclerView,
    val sourceItems: ArrayList<Any>,
    val destinationRecyclerView: RecyclerView,
    val destinationItems: ArrayList<Any>,
    val kind: Int,
) {
    fun onDrag(v: View, event: DragEvent): Boolean {
        val state = event.localState as DragState
        when (event.action) {
            DragEvent.ACTION_DROP -> {
                val target = v as RecyclerView
                val under = target.findChildViewUnder(event.x, event.y)
                val targetPosition = if (under == null) RecyclerView.NO_POSITION else target.getChildAdapterPosition(under)
                when (kind) {
                    3 -> move(sourceItems, sourceItems, state.position, targetPosition)
                    0 -> move(destinationItems, destinationItems, state.position, targetPosition)
                    2 -> move(sourceItems, destinationItems, state.position, targetPosition)
                    else -> move(destinationItems, sourceItems, state.position, targetPosition)
                }
                refresh()
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                state.entry.dragging = false
                refresh()
            }
        }
        return true
    }

    /** A drop outside any cell appends at the end; a stale source position does nothing. */
    private fun move(from: ArrayList<Any>, to: ArrayList<Any>, fromPosition: Int, toPosition: Int) {
        if (fromPosition < 0 || fromPosition >= from.size) return
        val item = from.removeAt(fromPosition)
        val insertAt = if (toPosition < 0 || toPosition > to.size) to.size else toPosition
        to.add(insertAt, item)
    }

    private fun refresh() {
        sourceRecyclerView.adapter?.notifyDataSetChanged()
        destinationRecyclerView.adapter?.notifyDataSetChanged()
    }
}
