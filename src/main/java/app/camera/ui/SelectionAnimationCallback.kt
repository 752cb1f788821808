/*
 * Callback whose argument type depends on kind: a list of selected positions for kind 0, and an
 * Animator otherwise. Kind 0 stores the selection span and kind 1 resets the drag once restoring
 * ends. Any other kind turns a finished tracking animation into the sticky phase or cancels the
 * drag.
 */
package app.camera.ui

import android.animation.Animator
import kotlin.jvm.functions.Function1

/**
 * Callbacks of a [PageDragTouchListener]; [kind] selects the selection range update (0),
 * the end of the restore animation (1) or the end of the tracking animation (other values).
 *
 */
class SelectionAnimationCallback(
    val controller: PageDragTouchListener,
    val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(animation: Any) {
        when (kind) {
            0 -> {
                val positions = animation as List<Int>
                // An empty list gives Int.MIN_VALUE and Int.MAX_VALUE, so no drop target can lie
                // outside the range and no insertion bar is drawn.
                controller.minBound = positions.minOrNull() ?: Int.MIN_VALUE
                controller.maxBound = positions.maxOrNull() ?: Int.MAX_VALUE
            }
            1 -> {
                val animator = animation as Animator
                controller.state = DragPhase.IDLE
                controller.animatedViews.clear()
                controller.animators.clear()
                controller.recyclerView.let {
                    it.invalidate()
                    it.adapter?.notifyDataSetChanged()
                }
                controller.longClickCallback?.onDragEnd()
            }
            else -> {
                val animator = animation as Animator
                if (controller.state == DragPhase.FINGER_TRACKING) {
                    controller.state = DragPhase.FINGER_STICKY
                } else {
                    controller.cancelDrag()
                }
                controller.animators.clear()
            }
        }
    }

}
