/*
 * Handles pinch gestures for one of two targets fixed by the constructor. For a ScaleEditText, the
 * text size follows the pinch within limits and is saved to preferences. For a ZoomController, the
 * image matrix is scaled around the pinch focus with a 4x cap. onScaleBegin always accepts the
 * gesture, and for the zoom target it also sets isScaling and clears any in-progress cleanup
 * stroke.
 */
package app.camera.ui

import android.util.TypedValue
import android.view.ScaleGestureDetector
import com.valnotix.livedewarp.widget.ScaleEditText
import com.valnotix.elvedex.cleanup.widget.CleanupView
import app.common.PreferenceStore
import device.ScreenInfo
import zoom.ZoomController

class ScaleGestureHandler : ScaleGestureDetector.SimpleOnScaleGestureListener {
    private val kind: Int
    private val target: Any

    constructor(text: ScaleEditText) : super() {
        kind = 0
        target = text
        text.textSize
    }

    constructor(controller: ZoomController) : super() {
        kind = 1
        target = controller
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return when (kind) {
            0 -> {
                (target as ScaleEditText).apply {
                    var scaledSize: Float = detector.scaleFactor * textSize
                    if (!allowFreeScale) {
                        val density = ScreenInfo.density
                        // The limits are 14 to 28 density units, expressed in pixels. For example,
                        // at density 2 a 40px size pinched by 1.5 becomes 60 and is clamped to 56.
                        scaledSize = scaledSize.coerceIn(14f * density, 28f * density)
                    }

                    setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize)
                    // The stored value is in pixels, so its meaning depends on the device density.
                    PreferenceStore.getPreferences().edit().putFloat("KEY_OCR_TEXT_SIZE", scaledSize).apply()
                }

                true
            }
            else -> {
                (target as ZoomController).run {
                    var f = detector.scaleFactor
                    // Returning false leaves the event unhandled, so the detector keeps
                    // accumulating the scale factor.
                    if (!f.isNaN() && !f.isInfinite()) {
                        if (f >= 0) {
                            // keep the total zoom at or below 4x
                            if (getCurrentScale() * f > 4F) f = 4F / getCurrentScale()
                            matrix.postScale(f, f, detector.focusX, detector.focusY)

                            // The matrix is updated even when the controller is not ready, but it
                            // only reaches the image view once isReady() holds.
                            if (isReady()) imageView.setImageMatrix(getDisplayMatrix())
                        }

                        true
                    } else false
                }
            }
        }
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        when (kind) {
            0 -> return true
            else -> {
                return (target as ZoomController).run {
                    isScaling = true
                    cleanupCallback?.let {
                        val cleanupView = it.view as CleanupView
                        // Starting a pinch drops the stroke being drawn; the undo and redo history
                        // stay.
                        cleanupView.removeHistory.clearPoints()
                        cleanupView.invalidate()
                    }
                    true
                }
            }
        }
    }
}
