/*
 * Forwards Animator callbacks to one target object, choosing the reaction by the integer kind
 * given at construction. Each callback switches on kind, casts target to the type that kind
 * expects, and updates that target's animation fields or calls into it. Start and end work as
 * pairs for several kinds: a flag or state is set when the animation starts and cleared when it
 * ends. Kinds with no branch in a callback fall back to AnimatorListenerAdapter, whose default
 * callbacks do nothing.
 */
package app.ui.animation

import views.HideableView
import panels.TranslationPanel
import graphics.ChangeListener
import graphics.ListenerRegistry
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.camera.ui.PageDragTouchListener
import app.camera.ui.ShutterView
import app.ui4.AnimationRunner
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.r_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.valnotix.livedewarp.widget.MultiStateSwitch
import com.valnotix.elvedex.crop.widget.CropView
import com.valnotix.elvedex.crop.widget.RotationDegreesView
import java.lang.ref.Reference
import layouts.IncludedLayouts

/**
 * Every branch casts target according to kind, so the two must be given together; a kind paired
 * with a different target type fails with ClassCastException when that callback fires.
 */
class TaggedAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                // Start sets animState to 2 and keeps the animator, and end sets it back to 0 and
                // drops it, so the pair shows whether an animation is running and which one.
                val options = target as ImeOptions
                options.view.applyVisibility(0, false)
                options.animState = 2
                options.currentAnimator = animation
            }
            4 -> {
                val registry = target as ListenerRegistry
                // Notify a snapshot of the registered listeners
                val listeners = ArrayList<Any?>(registry.listeners)
                // Looping over the copy lets a listener add or remove itself during its callback
                // without changing the list being iterated.
                val size = listeners.size
                for (i in 0 until size) {
                    (listeners[i] as ChangeListener).onAnimationStart(registry)
                }
            }
            7 -> (target as MultiStateSwitch).setAnimating(true)
            8 -> {
                val listener = target as PageDragTouchListener
                // Both item lists are emptied and the view redrawn when the animation starts; the
                // end is handled by PageDragTouchListener.finishAnimation.
                listener.pendingItems.clear()
                listener.visibleItems.clear()
                listener.view.invalidate()
            }
            17 -> {
                (target as RotationDegreesView).animating = true
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            14 -> {
                super.onAnimationRepeat(animation)
                val delegate = target as r_2
                // f steps through the indices of e.c and wraps around: with three entries, f = 2
                // becomes (2 + 1) % 3 = 0.
                delegate.f = (delegate.f + 1) % delegate.e.c.size
                delegate.g = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val options = target as ImeOptions
                options.animState = 0
                options.currentAnimator = null
            }
            1 -> {
                val layouts = target as IncludedLayouts
                // The field is cleared only if it still holds the animator that ended, so a newer
                // animator stored there in the meantime is kept.
                if ((layouts.animator as ValueAnimator?) === animation) {
                    layouts.animator = null
                }
            }
            2 -> {
                (target as HideableView).onAnimationFinished()
                // Detaching here means a reused animator does not call onAnimationFinished again
                // on later runs.
                animation.removeListener(this)
            }
            3 -> {
                val panel = target as TranslationPanel
                // Translation and progress both go back to zero once the animation has ended.
                panel.view.translationY = 0.0f
                panel.setProgress(0.0f)
            }
            4 -> {
                val registry = target as ListenerRegistry
                // Notify a snapshot of the registered listeners
                val listeners = ArrayList<Any?>(registry.listeners)
                val size = listeners.size
                for (i in 0 until size) {
                    (listeners[i] as ChangeListener).onAnimationEnd(registry)
                }
            }
            5 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.w(5)
                val reference: Reference<*>? = behavior.p
                // The reference may be null or already cleared, so layout is requested only while
                // it still points to a view.
                if (reference != null && reference.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            6 -> {
                (target as ShutterView).pressAnimating = false
            }
            7 -> {
                val stateSwitch = target as MultiStateSwitch
                stateSwitch.setAnimating(false)
                // The animating flag is cleared first, and then the target state is copied into
                // the current state.
                stateSwitch.currentState.set(stateSwitch.targetState)
            }
            8 -> PageDragTouchListener.finishAnimation(target as PageDragTouchListener)
            // Here the target is a function that receives the animator that finished.
            9 -> (target as (Animator) -> Unit).invoke(animation)
            10 -> {
                val runner = target as AnimationRunner
                // The state is reset and the same animator is started again, so each end starts
                // another run.
                runner.resetState()
                runner.animator.start()
            }
            11 -> {
                (target as ExpandableTransformationBehavior).b = null
            }
            12 -> {
                val layout = target as ActionBarOverlayLayout
                // End and cancel clear the same two fields, so the layout is reset however the
                // animation stops.
                layout.S = null
                layout.n = false
            }
            13 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.K(5)
                val reference: Reference<*>? = behavior.U
                if (reference != null && reference.get() != null) {
                    (behavior.U.get() as View).requestLayout()
                }
            }
            15 -> {
                (target as HideBottomViewOnScrollBehavior<*>).h = null
            }
            16 -> {
                val cropView = target as CropView
                // Keep the angle within one turn, then run any pending operation
                cropView.rotationDegrees %= 360.0f
                // Kotlin's % keeps the sign of the angle: 450 becomes 90 and -450 becomes -90.
                cropView.rotationAnimator = null
                cropView.invalidate()
                val pending = cropView.pendingOperation
                // Only pending values 1, 2 and 3 are passed to runOperation; any other value runs
                // nothing.
                if (pending == 1 || pending == 2 || pending == 3) {
                    cropView.runOperation(pending, null)
                }
            }
            17 -> {
                (target as RotationDegreesView).animating = false
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            12 -> {
                val layout = target as ActionBarOverlayLayout
                layout.S = null
                layout.n = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}
