/*
 * Dispatches each animator update to one of six targets chosen by kind, so a single listener class
 * can drive different views. Each branch casts listener to the type it expects and throws
 * ClassCastException if kind and listener do not match. Any kind above 4 is treated as a
 * HighlightOverlay.
 */
package app.camera.ui

import android.animation.ValueAnimator
import animation.UpdateMode
import animation.VectorAnimationDrawable
import animators.FrameAnimator
import com.valnotix.livedewarp.widget.MultiStateSwitch
import effects.FadeEffect
import io.channel.plugin.android.feature.lounge.screens.home.view.stack.CardStackView
import overlay.HighlightOverlay
import progress.StepTracker

class AnimatorUpdateHandler(private val listener: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> (listener as MultiStateSwitch).apply {
                imageRatio = animator.animatedValue as Float
                postInvalidate()
            }
            1 -> (listener as FadeEffect).apply {
                val alpha = animator.animatedValue as Float
                target.alpha = alpha
            }
            2 -> (listener as StepTracker).apply {
                val progressAnimator = animator as FrameAnimator
                // Scans from the highest step down, so the highest threshold the frame has reached
                // wins. THRESHOLDS needs at least four entries, and a frame below THRESHOLDS[0]
                // falls through to the error.
                for (i in 3 downTo 0) if (progressAnimator.frame >= StepTracker.THRESHOLDS[i]) {
                    currentStep = i
                    return@apply
                }
                error("Code should not be reached")
            }
            3 -> (listener as VectorAnimationDrawable).apply {
                // A null mode counts as AUTOMATIC, so every mode except ENABLED pushes the frame
                // progress into the root layer.
                when (updateMode ?: UpdateMode.AUTOMATIC) {
                    UpdateMode.ENABLED -> invalidateSelf()
                    else -> rootLayer?.setProgress(frameAnimator.getAbsoluteValue())
                }
            }
            4 -> CardStackView.a(listener as CardStackView, animator)
            else -> (listener as HighlightOverlay).apply {
                val alpha = animator.animatedValue as Float
                // Maps 0..1 to 0..255 with truncation, so 0.5 gives 127. The opacity field keeps
                // the unrounded value.
                paint.alpha = (255 * alpha).toInt()
                opacity = alpha
            }
        }
    }
}
