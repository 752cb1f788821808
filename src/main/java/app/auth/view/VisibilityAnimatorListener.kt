/*
 * Finishes fades started by ViewVisibilityAnimator: on end it finds the map entry holding the
 * animator, removes it and applies the stored visibility; on cancel it detaches itself from that
 * animator.
 */
package app.auth.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class VisibilityAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val entry =
            ViewVisibilityAnimator.animatingViews.entries.find {
                it.value.first == animation
            } ?: return

        val view = entry.key
        val visibility = entry.value.second
        ViewVisibilityAnimator.animatingViews.remove(view)
        view.visibility = visibility
    }

    override fun onAnimationCancel(animation: Animator) {
        animation.removeListener(this)
    }
}
