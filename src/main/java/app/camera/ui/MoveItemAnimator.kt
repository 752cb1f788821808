/*
 * Item animator for the page list that, during the MOVE phase of a drag, makes each moved selected
 * page fly from the finger position into its slot. f prepares these animations and stores them. l
 * starts them after a short delay or, when none are pending, clears the controller's drag overlay
 * state and schedules the long press. m does that same clearing unconditionally.
 */
package app.camera.ui

import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.N0
import androidx.recyclerview.widget.s_2
import app.adapters2.PageViewHolder
import app.animation.SimpleAnimatorListener
import app.common.TextSpanUtils
import app.databinding.PageItemBaseBinding

/**
 * To represent the moving items.
 *
 */
class MoveItemAnimator(
    val controller: PageDragTouchListener
) : s_2() {

    val pendingAnimators = mutableListOf<ViewPropertyAnimator>()
    val animatorListener = SimpleAnimatorListener(controller, 8)

    override fun f(
        oldHolder: N0?,
        newHolder: N0?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (this.controller.state == DragPhase.MOVE) {
            val oldViewHolder = oldHolder as? PageViewHolder
            if (oldViewHolder != null) {
                val biding = oldViewHolder.binding as PageItemBaseBinding
                val selected = biding.mPage
                this.controller.apply {
                    for (element in viewModel.selectedItems()) {
                        if (selected?.path == element.path) {
                            // The superclass gets zero offsets rather than the real from and to
                            // coordinates. Its result is returned after the first selected page
                            // whose path matches.
                            val result = super.f(oldHolder, newHolder, 0, 0, 0, 0)
                            val itemView = oldViewHolder.itemView
                            // Start from the finger position and shrink, then animate into place
                            itemView.translationX = downX - itemView.left - biding.mLayout.width / 2
                            itemView.translationY = downY - itemView.top - biding.mLayout.height / 2
                            itemView.translationZ = 4f * TextSpanUtils.density
                            itemView.scaleX = 0.7f
                            itemView.scaleY = 0.7f
                            // The animator is only configured here, with duration e and the shared
                            // listener. It is started in l.
                            val vpa = itemView.animate().apply {
                                translationX(0f)
                                translationY(0f)
                                translationZ(0f)
                                scaleX(1.0f)
                                scaleY(1.0f)
                                duration = e
                                setListener(animatorListener)
                            }
                            pendingAnimators.add(vpa)
                            return result
                        }
                    }
                }
            }
        }
        return super.f(oldHolder, newHolder, fromX, fromY, toX, toY)
    }

    override fun l() {
        super.l()
        if (pendingAnimators.isNotEmpty()) {
            for (v in pendingAnimators) {
                // Each stored animation starts 100 ms later on the list's message queue. The list
                // is then cleared so a later pass does not start them again.
                controller.recyclerView.postDelayed({ v.start() }, 100)
            }
            pendingAnimators.clear()
        } else {
            controller.apply {
                animatedViews.clear()
                animators.clear()
                recyclerView.invalidate()
                scheduleLongPress()
            }
        }
    }

    override fun m() {
        controller.apply {
            animatedViews.clear()
            animators.clear()
            recyclerView.invalidate()
            scheduleLongPress()
        }
    }

}
