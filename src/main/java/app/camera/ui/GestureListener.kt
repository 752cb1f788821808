/*
 * Routes GestureDetector callbacks by kind, casting the stored context to the object that kind
 * works on. Kind 0 reorders pages on long press, 1 turns camera preview taps into focus or
 * capture, 3 pans or draws strokes on a cleanup image, 5 toggles selection on horizontal drags,
 * and 6 turns scroll distance into a rotation angle. Callbacks a kind does not handle fall through
 * to the SimpleOnGestureListener defaults, which return false.
 */
package app.camera.ui

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.analytics.GestureType
import app.cleanup.CleanupGestureController
import app.common.PreferenceStore
import app.common.TextSpanUtils
import app.camera.TimerState
import app.overlay.OverlayView
import app.select.DragSelectHelper
import app.select.SelectAction
import app.util.BundleUtils
import app.util.RecyclerViewUtils
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.cleanup.widget.CleanupView
import com.valnotix.elvedex.crop.widget.RotationDegreesView
import kotlin.math.abs

/**
 * To manage the user input from the [GestureDetector]; [kind] selects the screen it serves.
 *
 */
class GestureListener(
    context: Any,
    kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    val kind = kind
    val context = context

    /**
     * Returning true for kinds 1 and 3 claims the down event, which the default false would not,
     * so the rest of the gesture reaches this listener.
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
                            // The touch-scan setting defaults to off, so without a stored value a
                            // tap focuses instead of capturing.
                            val touchScan = PreferenceStore.preferences().getBoolean("KEY_SETTINGS_TOUCH_SCAN", false)
                            if (touchScan) {
                                activity.performTakePhoto()
                            } else {
                                activity.focusAt(activity.focusPoint!!)
                                // The gesture event is logged only on the focus path, with type,
                                // source and screen in one bundle.
                                val m = BundleUtils.bundleOf("type", GestureType.CLICK.toString(), "source", "camera_preview")
                                m.putString("screen", "camera")
                                Analytics2.logEvent(m, "gesture")
                            }
                        }
                    }
                }
                return true
            }
            else -> {
                return super.onSingleTapUp(e)
            }
        }
    }

    private fun handleEvent(event: MotionEvent) {
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when(kind) {
            2 -> {
                e.x
                e.y
                return true
            }
            else -> return super.onDoubleTap(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when(kind) {
            0 -> {
                val c = context as PageDragTouchListener
                val recyclerView = c.recyclerView
                if (!c.longPressEnabled) return
                // A press over no child does nothing. Otherwise the page under the finger is
                // looked up by adapter position, and getOrNull turns an out-of-range or -1
                // position into null.
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                val viewModel = c.viewModel
                val position = recyclerView.getChildAdapterPosition(child)
                val page = viewModel.items().getOrNull(position)
                // An unselected page is selected first, and the drag starts on a later UI pass
                // through DragRunnable. A page that is already selected starts finger tracking at
                // once.
                if (page == null || !viewModel.isSelected(page)) {
                    val p = viewModel.items().getOrNull(position)
                    p?.let { k -> viewModel.select(k) }
                    recyclerView.post(DragRunnable(c, 2))
                } else {
                    PageDragTouchListener.beginFingerTracking(c)
                }
                return
            }
            1 -> {
            }
            4 -> {
                val c = context as k6.n_2
                // Forwards the press to c.A when it is non-null, with c.h as the argument.
                c.A?.onLongClick(c.h)
            }
            else -> { super.onLongPress(e) }
        }
    }

    override fun onFling(
        downEvent: MotionEvent?,
        moveEvent: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return when(kind) {
            4 -> {
                context as k6.n_2
                false
            }
            else -> super.onFling(downEvent, moveEvent, velocityX, velocityY)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when(kind) {
            3 -> {
                val c = context as CleanupGestureController
                val imageView = c.imageView
                return when {
                    c.panning -> {
                        // Scroll distances are previous minus current position, so negating them
                        // moves the image with the finger. The display matrix is applied only when
                        // constrainMatrix returns true.
                        c.matrix.postTranslate(-distanceX, -distanceY).run {
                            if (c.constrainMatrix()) {
                                imageView.imageMatrix = c.displayMatrix()
                            }
                        }
                        true
                    }
                    else -> {
                        val cleanupView = c.host.view as CleanupView
                        val dx = cleanupView.paddingLeft
                        val dy = cleanupView.paddingTop
                        // Only the batched historical samples of e2 are stored, each shifted by
                        // the view padding. For example, a sample at x 100 with left padding 16 is
                        // stored at 84. Each point in b gets a matching zero point in c, keeping
                        // the two lists the same length.
                        for (i in 0 until e2.historySize) {
                            cleanupView.apply {
                                strokeStore.let { store ->
                                    (store.b as ArrayList<PointF>).add(PointF(e2.getHistoricalX(i) - dx, e2.getHistoricalY(i) - dy))
                                    (store.c as ArrayList<PointF>).add(PointF(0f, 0f))
                                }
                            }
                        }
                        cleanupView.invalidate()
                        true
                    }
                }
            }
            6 -> {
                val c = context as RotationDegreesView
                // Each pixel of scroll is converted to dp and weighted by 0.1. With density 2,
                // distanceX 40 adds 2 degrees, and the angle never leaves the range -47 to 47.
                c.degrees = (c.degrees + distanceX / TextSpanUtils.density * 0.1f).coerceIn(-47.0f, 47.0f)
                c.updateDegrees()
                return true
            }
            5 -> {
                val c = context as DragSelectHelper
                val eventsList = c.headerCount
                if (c.enabled && !c.scrolling) {
                    val recyclerView = c.recyclerView
                    val pos = recyclerView?.let { rv -> RecyclerViewUtils.positionAt(rv, e2) }
                    // Toggling happens only on a real item. Positions below the header count, -1,
                    // a missing first event, or a drag already marked to ignore are all skipped.
                    if (pos != null && pos != -1 && !c.ignoreDrag && e1 != null && pos >= eventsList()) {
                        val touch = ViewConfiguration.get(c.context).scaledTouchSlop
                        // A horizontal move selects or unselects; any other move stops drag selection
                        if (abs(e2.x - e1.x) > touch &&
                            abs(e2.y - e1.y) < touch) {
                            // Adapter position minus header count gives the selection index. With
                            // one header, position 5 is index 4, and its current state decides
                            // whether it is selected or unselected.
                            val current = pos - eventsList()
                            val acted = c.selection.isSelected(current)
                            c.applySelection(
                                current,
                                if (acted) SelectAction.UNSELECT else SelectAction.SELECT
                            )
                        } else {
                            // Once set, ignoreDrag blocks toggling in this listener for later
                            // scroll events.
                            c.ignoreDrag = true
                        }
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            else -> {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        }
    }

}
