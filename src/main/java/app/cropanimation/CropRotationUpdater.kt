// Drives the crop screen's rotation dial back to 0 when the crop is reset: the
// reset animator runs a fraction from 1 to 0, and the dial shows startDegrees times that fraction.
package app.cropanimation

import android.animation.ValueAnimator
import com.valnotix.elvedex.crop.widget.RotationDegreesView

class CropRotationUpdater(
    @JvmField val view: RotationDegreesView,
    @JvmField val startDegrees: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.degrees = startDegrees * (animation.animatedValue as Float)
        view.invalidate()
    }
}
