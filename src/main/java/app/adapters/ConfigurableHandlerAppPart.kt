// ConfigurableHandler.kt is an R8-merged class of library internals
// (out.md); this AppPart (same package and class name) holds the two kinds the program creates:
// kind 10 (app/util4/UiUtils: the custom snackbar's content view grows in / collapses out, the
// original c(delay, duration) / j(duration) bodies) and kind 18 (BookPageListBinding's text-attr
// listener on its primary button; that layout binds no two-way text, so a change has nothing to
// store back).
package app.adapters

import android.view.View
import androidx.databinding.InverseBindingListener
import com.google.android.material.snackbar.ContentViewCallback

class ConfigurableHandler(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : ContentViewCallback, InverseBindingListener {

    /** Grows the view vertically from 0 to 1 after the delay; both values are milliseconds. */
    override fun animateContentIn(delay: Int, duration: Int) {
        val view = target as View
        view.scaleY = 0.0f
        val scaleYAnimator = view.animate()
        scaleYAnimator.scaleY(1.0f)
        scaleYAnimator.duration = duration.toLong()
        scaleYAnimator.startDelay = delay.toLong()
    }

    /** Collapses the view vertically from 1 to 0 with no delay. */
    override fun animateContentOut(delay: Int, duration: Int) {
        val view = target as View
        view.scaleY = 1.0f
        val scaleYAnimator = view.animate()
        scaleYAnimator.scaleY(0.0f)
        scaleYAnimator.duration = duration.toLong()
        scaleYAnimator.startDelay = 0
    }

    override fun onChange() {
        // Kind 18: the primary button's text is bound one way only; no variable takes it back.
    }
}
