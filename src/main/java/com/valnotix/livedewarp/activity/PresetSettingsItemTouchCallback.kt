/*
 * Lets the user drag preset rows up or down; swiping is off because the swipe flags are 0. While a
 * row is held it is dimmed and the list scrolls by itself near its edges. Each move updates both
 * the adapter and the view model's items list. clearView restores full opacity when the drag ends,
 * and the activity later saves the order from the adapter's current list.
 */
package com.valnotix.livedewarp.activity

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import kotlin.math.abs

class PresetSettingsItemTouchCallback(
    private val activity: PresetSettingsActivity
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1.0f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // Auto-scroll while a dragged item is near the top or bottom edge
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // The top 20% of the list height scrolls upward, and anything at or below 80% of it
            // scrolls downward.
            val scrollArea = recyclerView.height * 0.2
            val startScrollArea = recyclerView.height * 0.8
            val top = viewHolder.itemView.top.toDouble()
            val bottom = viewHolder.itemView.bottom.toDouble()

            if (top <= scrollArea) {
                val diff = abs(top - scrollArea)
                // Speed grows with how far the row's top reaches into the zone, with a minimum of
                // 1 px per draw. For example, height 1000 gives a 200 px zone, and a top of 50
                // gives 150/200*30 = 22 px up.
                val scroll = (diff.toFloat() / scrollArea * 30).toInt().let {
                    if (it < 1) 1 else it
                }
                recyclerView.scrollBy(0, -scroll)
            } else if (bottom >= startScrollArea) {
                val diff = abs(bottom - startScrollArea)
                // The bottom zone is the height minus 80% of it. With height 1000, a bottom of 900
                // scrolls 100/200*30 = 15 px down.
                val scroll =
                    (diff.toFloat() / (recyclerView.height - startScrollArea) * 30).toInt().let {
                        if (it < 1) 1 else it
                    }
                recyclerView.scrollBy(0, scroll)
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = source.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        // The adapter is told first so the row animates, then the backing list is swapped so
        // positions match the screen. Returning true confirms the move to ItemTouchHelper.
        activity.adapter.notifyItemMoved(fromPosition, toPosition)
        Collections.swap(activity.viewModel.items.value, fromPosition, toPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Only the start of a drag dims the row; clearView undoes this on release.
            viewHolder?.itemView?.alpha = 0.7f
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
