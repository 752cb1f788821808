// The app's part of GestureListener.kt, which stays out of the build (kind 4 is a library view's
// long-click helper the shrinker merged in; kinds 0, 3 and 5 serve the page-list drag, cleanup and
// drag-select classes of another version, which exist nowhere in this tree);
// same class name, so callers are unchanged. Kept: kind 1, the camera overlay's tap (OverlayView),
// and kind 6, the crop screen's rotation dial drag (RotationDegreesView).
package app.camera.ui

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.os.bundleOf
import analytics.GestureType
import app.common.PreferenceStore
import app.camera.TimerState
import app.overlay.OverlayView
import app.common.TextSpanUtils
import com.valnotix.elvedex.crop.widget.RotationDegreesView
import com.valnotix.livedewarp.system.Analytics2

class GestureListener(
    context: Any,
    kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    val kind = kind
    val context = context

    /**
     * Kinds 1 and 3 return true on down, so a view that returns the detector's result keeps
     * receiving the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        when(kind) {
            1,3 -> return true
            else -> return super.onDown(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when(kind) {
            // A tap while the shutter timer runs only cancels it. Otherwise, if the camera is not busy,
            // the tap becomes the focus point. It then either takes a picture or focuses there and
            // logs a gesture event.
            1 -> {
                val limit = floatArrayOf(e.x, e.y)
                val man = context as OverlayView
                val client = man.callback
                if (client != null) {
                    val activity = client.activity
                    val scan = activity.cameraTimer
                    if (scan.state == TimerState.RUNNING) {
                        scan.stop()
                    } else {
                        val layer = activity.camera
                        if (layer != null && !layer.isCapturing()) {
                            activity.focusPoint = PointF(limit[0], limit[1])
                            // Touch scan is off when the key was never set.
                            val touchScan = PreferenceStore.preferences().getBoolean("KEY_SETTINGS_TOUCH_SCAN", false)
                            if (touchScan) {
                                activity.performTakePhoto()
                            } else {
                                activity.focusAt(activity.focusPoint!!)
                                val m = bundleOf("type" to GestureType.CLICK.toString(), "source" to "camera_preview")
                                m.putString("screen", "camera")
                                Analytics2.logEvent(m, "gesture")
                            }
                        }
                    }
                }
                // The tap is consumed even when no callback is set.
                return true
            }
            else -> {
                return super.onSingleTapUp(e)
            }
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when(kind) {
            6 -> {
                val c = context as RotationDegreesView
                // The pixel distance is turned into dp and scaled by 0.1, so 100 dp of horizontal
                // drag is 10 degrees. The result is clamped to ±47.
                c.degrees = (c.degrees + distanceX / TextSpanUtils.density * 0.1f).coerceIn(-47.0f, 47.0f)
                c.updateDegrees()
                return true
            }
            else -> {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        }
    }
}
