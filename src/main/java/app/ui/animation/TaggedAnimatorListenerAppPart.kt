// The program's part of TaggedAnimatorListener.kt, which stays out of the build (its other kinds are Material/AppCompat animator listeners the shrinker merged in, and program kinds 8/16 whose targets lack those members in this version, that nothing creates); same class name and package, so callers are unchanged.
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.camera.ui.ShutterView
import com.valnotix.livedewarp.widget.MultiStateSwitch
import com.valnotix.elvedex.crop.widget.RotationDegreesView

/**
 * Each kind fixes the type that target is cast to, so a target that does not match its kind throws
 * ClassCastException at the first callback. Kinds with no branch fall through to the adapter's
 * empty default.
 */
class TaggedAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            7 -> (target as MultiStateSwitch).setAnimating(true)
            17 -> {
                (target as RotationDegreesView).animating = true
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            6 -> {
                (target as ShutterView).pressAnimating = false
            }
            7 -> {
                val stateSwitch = target as MultiStateSwitch
                stateSwitch.setAnimating(false)
                // The switch stops animating before the target state is committed as current.
                stateSwitch.currentState.set(stateSwitch.targetState)
            }
            // For this kind, target is a function that receives the ended animator.
            9 -> (target as (Animator) -> Unit).invoke(animation)
            17 -> {
                (target as RotationDegreesView).animating = false
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
