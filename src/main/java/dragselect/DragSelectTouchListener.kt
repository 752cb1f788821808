package dragselect

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Selection by dragging over a grid: after a long press starts it (startDragSelection), every item
// between the start item and the one under the finger is selected (or unselected, by the mode);
// items left behind when the finger goes back return to their state before the drag. Lifting the
// finger ends it and runs onDragEnd.
class DragSelectTouchListener(
    context: Context,
    private val receiver: DragSelectReceiver,
    private val onDragEnd: () -> Unit = {},
) : RecyclerView.OnItemTouchListener {

    companion object {
        /** Makes a listener take the touches even before a start item is given. */
        @JvmStatic
        fun activate(listener: DragSelectTouchListener) {
            listener.active = true
        }
    }

    private var active = false
    private var startIndex = -1
    private var lastIndex = -1
    private var mode = DragSelectMode.SELECT
    private val initialStates = HashMap<Int, Boolean>()

    /** Starts a drag at [index]; the items it passes get the state [mode] gives. */
    fun startDragSelection(index: Int, mode: DragSelectMode) {
        if (index < 0 || !receiver.isIndexValid(index)) return
        active = true
        startIndex = index
        lastIndex = index
        this.mode = mode
        initialStates.clear()
    }

    /** Ends any drag selection. */
    fun reset() {
        active = false
        startIndex = -1
        lastIndex = -1
        initialStates.clear()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = active && startIndex >= 0

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val index = rv.getChildAdapterPosition(child)
                if (index == RecyclerView.NO_POSITION || index == lastIndex || !receiver.isIndexValid(index)) return
                moveTo(index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                reset()
                onDragEnd()
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun moveTo(index: Int) {
        val from = minOf(startIndex, index)
        val to = maxOf(startIndex, index)
        val select = mode == DragSelectMode.SELECT
        // Items no longer covered get back the state they had before the drag.
        for ((position, state) in initialStates.toList()) {
            if (position < from || position > to) {
                receiver.updateSelected(position, state)
                initialStates.remove(position)
            }
        }
        for (position in from..to) {
            if (!receiver.isIndexValid(position)) continue
            if (position !in initialStates) initialStates[position] = receiver.isSelected(position)
            if (receiver.isSelected(position) != select) receiver.updateSelected(position, select)
        }
        lastIndex = index
    }
}
