/*
 * Animates view visibility through alpha fades and slides toolbars vertically. setVisibleAnimated
 * records each running fade in animatingViews with the visibility to apply at its end, and
 * VisibilityAnimatorListener applies it when the fade finishes. During a fade the view stays
 * VISIBLE, so a hide takes effect only when the fade ends. fadeView and slideToolbar run separate
 * animations that never touch the map.
 */
package app.auth.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.Toolbar

object ViewVisibilityAnimator {
    /**
     * Holds at most one entry per view; a new fade replaces the entry and cancels the old
     * animator.
     */
    val animatingViews = mutableMapOf<View, Pair<Animator, Int>>()

    private val accelerateInterpolator = AccelerateInterpolator()
    private val decelerateInterpolator = DecelerateInterpolator()
    private val fadeListener = VisibilityAnimatorListener()

    fun setVisibleAnimated(
        view: View,
        visibility: Int,
        duration: Long,
    ) {
        val currentAnimatingView = animatingViews[view]
        val isAnimating = animatingViews.containsKey(view)
        val targetVisible = visibility == View.VISIBLE
        val currentVisible = view.visibility == View.VISIBLE

        // With no fade running and the view already on the requested side, the visibility is set
        // directly; for example, GONE requested on an INVISIBLE view, since both count as not
        // visible.
        if (!isAnimating && currentVisible == targetVisible) {
            view.visibility = visibility
            return
        }

        // A new fade starts when none is running or the running one heads the other way; for
        // example, hiding during a fade-in restarts as a fade from 1 to 0.
        if (currentAnimatingView == null || (currentAnimatingView.second == View.VISIBLE) != targetVisible) {
            // We have to change the direction.
            view.visibility = View.VISIBLE

            var alpha = 1f
            val values =
                if (targetVisible) {
                    alpha = 0f
                    floatArrayOf(0f, 1f)
                } else {
                    floatArrayOf(1f, 0f)
                }

            val animator =
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("alpha", *values),
                )

            animator.interpolator = accelerateInterpolator
            animator.duration = duration
            animator.startDelay = 0L
            animator.addListener(fadeListener)

            // The new entry is stored before the old animator is cancelled, so if the old
            // animator's end callback still fires, the listener finds no matching entry.
            val oldAnimator = animatingViews.put(view, animator to visibility)
            oldAnimator?.first?.cancel()

            view.alpha = alpha

            animator.start()
        } else if (currentAnimatingView.second != visibility) {
            // Change target visibility.
            animatingViews[view] = currentAnimatingView.first to visibility
        }
    }

    fun setVisible(
        view: View,
        visible: Boolean,
        duration: Long = 250L,
    ) {
        setVisibleAnimated(view, if (visible) View.VISIBLE else View.INVISIBLE, duration)
    }

    fun fadeView(
        view: View,
        visible: Boolean,
        alpha: Float,
        delay: Long,
    ) {
        // Showing is immediate; cancelling the pending fade keeps its end action from hiding the
        // view afterwards.
        if (visible) {
            view.animate().cancel()
            view.visibility = View.VISIBLE
            view.alpha = alpha
        } else {
            view.animate()
                .alpha(alpha)
                .setDuration(150L)
                .setStartDelay(delay)
                .withEndAction {
                    view.visibility = View.INVISIBLE
                }
                .start()
        }
    }

    fun slideToolbar(toolbar: Toolbar, y: Float) {
        // Skips a visible toolbar that has not been laid out yet (height 0) and a toolbar already
        // at y.
        val sloppy = toolbar.visibility == View.VISIBLE && toolbar.height == 0
        if (sloppy || toolbar.translationY == y) {
            return
        }
        val interpolator = AccelerateDecelerateInterpolator()
        val animator = ObjectAnimator.ofFloat(toolbar, "translationY", y)
        animator.interpolator = interpolator
        animator.duration = 250L
        animator.start()
    }
}
