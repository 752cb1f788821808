// The app's part of DispatchHolder.kt, which stays out of the build (its other kinds are library
// code the shrinker merged in: CameraX surface nodes, Glide pools and loaders, Firebase Analytics
// interceptors, preference adapters, a constraint solver); same class name, so callers are
// unchanged. Kept: the generic two-slot holder (kind 15 click analytics, kind 27 OCR screen tracker),
// the cleanup history (kind 20: strokes and undone strokes) and the curve (kind 22).
package app.dispatch2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import androidx.fragment.app.FragmentActivity
import app.premium3.OcrScreenTracker
import java.util.LinkedList

/**
 * A single holder whose behaviour depends on kind; first and second mean different things per
 * kind, and each method casts them to the types that kind expects.
 */
@Suppress("UNCHECKED_CAST")
class DispatchHolder(
    val kind: Int,
    second: Any?,
    first: Any?,
) {

    var first: Any? = first
    var second: Any? = second

    /**
     * Kind 20 (cleanup history): the strokes drawn so far, oldest first. Fields, because the Java
     * click handler (app.listener.DispatchingClickListener) reads them; the lists are set once here
     * and changed in place, so they stay the same objects as first / second.
     */
    @JvmField
    val strokes: LinkedList<Any?>? = first as? LinkedList<Any?>

    /** Kind 20 (cleanup history): the undone strokes, most recently undone first. */
    @JvmField
    val undoneStrokes: LinkedList<Any?>? = second as? LinkedList<Any?>

    /** The same two lists for history.PaintHistory (Java getters). */
    fun getStrokes(): LinkedList<Any?> = first as LinkedList<Any?>

    fun getUndoneStrokes(): LinkedList<Any?> = second as LinkedList<Any?>

    fun drawCurve(canvas: Canvas, p: Paint) {
        val controls = second as ArrayList<PointF>
        val points = first as ArrayList<PointF>
        // With fewer than two points nothing is drawn. controls must be at least as long as
        // points, and its values are overwritten.
        val result = if (points.size > 1) {
            Path().apply {
                // Each control offset is a third of the distance between the neighbouring points.
                for (idx in points.indices) {
                    val np = points[idx]
                    val pt = controls[idx]
                    if (idx == 0) {
                        val nextP = points[idx + 1]
                        pt.x = (nextP.x - np.x) / 3.0f
                        pt.y = (nextP.y - np.y) / 3.0f
                    } else if (idx == points.size - 1) {
                        val prevP = points[idx - 1]
                        pt.x = (np.x - prevP.x) / 3.0f
                        pt.y = (np.y - prevP.y) / 3.0f
                    } else {
                        val prevP = points[idx - 1]
                        val nextP = points[idx + 1]
                        pt.x = (nextP.x - prevP.x) / 3.0f
                        pt.y = (nextP.y - prevP.y) / 3.0f
                    }
                }
                // Example: with points (0,0), (3,0) and (9,0), the offsets are (1,0), (3,0) and
                // (2,0), so the first segment uses control points (1,0) and (0,0).
                for (idx in points.indices) {
                    val np = points[idx]
                    val pt = controls[idx]
                    if (idx == 0) {
                        moveTo(np.x, np.y)
                    } else {
                        val prevP = points[idx - 1]
                        val prevPt = controls[idx - 1]
                        cubicTo(
                            prevP.x + prevPt.x,
                            prevP.y + prevPt.y,
                            np.x - pt.x,
                            np.y - pt.y,
                            np.x,
                            np.y
                        )
                    }
                }
            }
        } else null
        if (result != null) canvas.drawPath(result, p)
    }

    // Exponential smoothing; the first sample is taken as is.
    fun smoothValue(value: Float, weight: Float): Float {
        // first holds the previous raw sample; null means no sample has been taken yet.
        if ((first as Float?) == null) {
            second = value
        } else {
            // Example: with previous output 10, weight 0.25 and value 20, the result is 10 × 0.75
            // + 0.25 × 20 = 12.5.
            second = (second as Float) * (1.0f - weight) + weight * value
        }
        first = value
        return second as Float
    }

    companion object {

        /**
         * Defaults used by the one-argument constructor. Kinds not listed here start with null.
         */
        private fun initialFirst(kind: Int): Any? = when (kind) {
            20 -> LinkedList<Any?>()
            22 -> ArrayList<Any?>()
            else -> null
        }

        private fun initialSecond(kind: Int): Any? = when (kind) {
            20 -> LinkedList<Any?>()
            22 -> ArrayList<Any?>()
            else -> null
        }

        @JvmStatic
        fun copyPoints(list: ArrayList<PointF>): ArrayList<PointF> = list.mapTo(ArrayList(list.size)) { PointF(it.x, it.y) }
    }

    constructor(i: Int) : this(
        i,
        first = DispatchHolder.Companion.initialFirst(i),
        second = DispatchHolder.Companion.initialSecond(i),
    )

    /**
     * The primary constructor takes second before first, so the values are swapped back here and
     * firstValue ends up in first; dummy only makes this signature distinct.
     */
    constructor(i: Int, firstValue: Any?, secondValue: Any?, dummy: Boolean) : this(i, secondValue, firstValue)

    /**
     * Makes deep copies, so editing the new curve's points never changes the source holder's
     * PointF objects.
     */
    constructor(list: DispatchHolder) : this(
        22,
        first = copyPoints(list.first as ArrayList<PointF>),
        second = copyPoints(list.second as ArrayList<PointF>),
    )

    constructor(activity: FragmentActivity, tracker: OcrScreenTracker?) : this(
        27,
        first = activity,
        second = tracker,
    )
}
