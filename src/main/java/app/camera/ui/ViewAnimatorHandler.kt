/*
 * Routes animator updates to one of three handlers by kind. Kind 0 runs a value callback and then
 * redraws a MultiStateSwitch. Kind 1 pulls the view toward a target point while shrinking it. Any
 * other kind redraws the parent of an anchored view's anchor.
 */
package app.camera.ui

import android.animation.ValueAnimator
import android.view.View
import com.google.gson.internal.f_2
import com.valnotix.livedewarp.widget.MultiStateSwitch
import widgets.AnchoredView

class ViewAnimatorHandler(private val view: View, private val kind: Int, private val listener: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> (listener as (Float) -> Unit).apply {
                val switchView = view as MultiStateSwitch
                invoke(animator.animatedValue as Float)
                switchView.invalidate()
            }
            1 -> (listener as DropAnimationTarget).apply {
                val multiplier = animator.animatedValue as Float
                // Moves the view's center toward the target by the animated fraction; width / 2
                // uses integer division. Example: left 100, width 50, targetX 325 and fraction 0.5
                // give translationX 100.
                val x = (targetX - view.left - view.width / 2) * multiplier
                val y = (targetY - view.top - view.height / 2) * multiplier
                view.translationX = x
                view.translationY = y
                // The scale falls linearly from 1 to 0.7 as the fraction goes from 0 to 1.
                val scale = 1f - multiplier * .3f
                view.scaleX = scale
                view.scaleY = scale
                container.invalidate()
            }
            else -> ((listener as f_2).b as AnchoredView).apply {
                (anchor.parent as View).invalidate()
            }
        }
    }
}
