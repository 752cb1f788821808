// The app's part of AnimatorUpdateHandler.kt, which stays out of the build (its other kinds animate
// views of another version: MultiStateSwitch's image ratio, FadeEffect, VectorAnimationDrawable,
// the chat SDK's CardStackView, HighlightOverlay): only kind 2, the start guide's tips page
// (app.onboarding.ui.TipsFragment: its StepTracker, with THRESHOLDS = frameOffsets and currentStep =
// tipIndex; the Lottie animator its FrameAnimator), copied from AnimatorUpdateHandler.kt. Same class name.
package app.camera.ui

import android.animation.ValueAnimator
import app.onboarding.ui.TipsFragment
import com.airbnb.lottie.utils.LottieValueAnimator

/**
 * kind picks the listener's type. A listener of another type throws ClassCastException on the
 * first frame.
 */
class AnimatorUpdateHandler(private val listener: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            2 -> (listener as TipsFragment).apply {
                val progressAnimator = animator as LottieValueAnimator
                // Scanning from index 3 down picks the highest step whose threshold the frame has
                // reached.
                for (i in 3 downTo 0) if (progressAnimator.frame >= TipsFragment.frameOffsets[i]) {
                    tipIndex = i
                    return@apply
                }
                // Reached only when the frame is below THRESHOLDS[0].
                error("Code should not be reached")
            }
        }
    }
}
