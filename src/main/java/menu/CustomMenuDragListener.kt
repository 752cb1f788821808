/*
 * Routes drag events between a source and a destination RecyclerView to one of four lazily created
 * DragHandlers. The choice depends on whether the drag began in the source list and which view
 * received the event. Each handler is kept for the listener's lifetime and reused for later
 * events. When a drag from the source enters or leaves the destination, it is refused with a toast
 * and an analytics event if the activity's current menu count is at most maxDestinationItemCount.
 */
package menu

import android.os.Bundle
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.zz.cm.CustomMenuActivity
import draghandler.DragHandler
import drag.DragState
import feedback.Toasts
import app.common.TextSpanUtils.dpToPx

class CustomMenuDragListener(
    val activity: CustomMenuActivity,
    val sourceRecyclerView: RecyclerView,
    val sourceDragItems: ArrayList<Any>,
    val destinationRecyclerView: RecyclerView,
    val destinationDragItems: ArrayList<Any>,
    val maxDestinationItemCount: Int
) : View.OnDragListener {
    var sameSourceDragHandler: DragHandler? = null
    var sameSourceMoveDragHandler: DragHandler? = null
    var otherSourceDragHandler: DragHandler? = null
    var otherSourceCopyDragHandler: DragHandler? = null

    override fun onDrag(v: View, event: DragEvent): Boolean {
        // Every drag reaching this listener must carry a DragState; a null or other local
        // state makes this cast throw.
        val dragLocalState = event.localState as DragState
        val localState = dragLocalState.recyclerView
        // The drag started in the source list, judged by the RecyclerView stored in its DragState.
        if (localState === sourceRecyclerView) {
            if (v === sourceRecyclerView) {
                if (sameSourceDragHandler == null) {
                    // This handler, built with final argument 3, serves drags moving within the
                    // source list.
                    sameSourceDragHandler = DragHandler(sourceRecyclerView, sourceDragItems, destinationRecyclerView, destinationDragItems, 3)
                }
                sameSourceDragHandler!!.onDrag(v, event)
                return true
            }
            val act = event.action
            if (DragEvent.ACTION_DRAG_ENTERED == act || DragEvent.ACTION_DRAG_EXITED == act) {
                // With maxDestinationItemCount 5, a count of 5 or fewer triggers the alert, while
                // 6 does not.
                if (activity.currentMenus.size <= maxDestinationItemCount) {
                    Toasts.show(
                        activity,
                        activity.getString(2132017649,
                            activity.binding.currentTitle.text,
                            maxDestinationItemCount),
                        dpToPx(100)
                    )
                    val bundle = Bundle()
                    bundle.putString("entry", activity.analytics.entry)
                    bundle.putString("action", "alert")
                    bundle.putString("active_menus", "")
                    bundle.putInt("active_menu_count", 0)
                    bundle.putString("deactive_menus", "")
                    bundle.putInt("deactive_menu_count", 0)
                    EventLogger.logEvent(bundle, "custom_menu")
                    // Returning false skips the move handler for this event.
                    return false
                }
            }
            // Remaining events from a source-list drag over the destination go to the handler
            // built with 2.
            if (sameSourceMoveDragHandler == null) {
                sameSourceMoveDragHandler = DragHandler(sourceRecyclerView, sourceDragItems, destinationRecyclerView, destinationDragItems, 2)
            }
            sameSourceMoveDragHandler!!.onDrag(v, event)
            return true
        }
        // From here on, the drag began in some other RecyclerView.
        if (v === sourceRecyclerView) {
            if (otherSourceDragHandler == null) {
                otherSourceDragHandler = DragHandler(sourceRecyclerView, sourceDragItems, destinationRecyclerView, destinationDragItems, 1)
            }
            otherSourceDragHandler!!.onDrag(v, event)
            return true
        }
        // Events over any view other than the source, for drags not from the source, reach the
        // handler built with 0.
        if (otherSourceCopyDragHandler == null) {
            otherSourceCopyDragHandler = DragHandler(sourceRecyclerView, sourceDragItems, destinationRecyclerView, destinationDragItems, 0)
        }
        otherSourceCopyDragHandler!!.onDrag(v, event)
        return true
    }
}
