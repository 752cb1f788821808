// The app's part of ArgumentMapper.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package text.span

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.LayoutInflater
import com.valnotix.livedewarp.system.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** A set of small mapping functions; [kind] selects which one [invoke] runs. */
class ArgumentMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * The owner argument is ignored, so only kind decides the mapping.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * Each kind selects one mapping; a kind without one throws. A wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        3   -> { arg as androidx.compose.ui.geometry.Offset; Unit }
        4   -> { arg as Int; 200 }
        6   -> { arg as Boolean; Unit }
        7   -> LayoutInflater.from(arg as Context).inflate(2131558721, null)
        9   -> { arg as Intent; Unit }
        10  -> {
            val points = arg as List<PointF>
            // An empty list gives an empty result, because the loop below adds nothing.
            val center = if (points.isEmpty()) {
                PointF()
            } else {
                var sumX = 0f
                for (point in points) sumX += point.x
                // For points (0,0) and (4,2) the center is (2,1), so the result is [(2,1), (2,1)].
                val centerX = sumX / points.size
                var sumY = 0f
                for (point in points) sumY += point.y
                val centerY = sumY / points.size
                PointF(centerX, centerY)
            }
            // every point is replaced by the center of all points
            val result = ArrayList<PointF>(points.size)
            // Every entry is the same PointF instance, so changing one changes them all.
            for (i in 0 until points.size) result.add(center)
            result
        }
        // For example, "x" becomes ("free_trial", "camera.x"); kind 12 differs only in the first
        // value.
        11  -> Pair("free_trial", "camera." + (arg as String))
        12  -> Pair("purchase", "camera." + (arg as String))
        13  -> {
            val e = arg as Exception
            // The exception goes to Crashlytics and also to ErrorReporter as a new Throwable carrying
            // only its message. The mapping then returns false.
            FirebaseCrashlytics.getInstance().recordException(e)
            val message = "resizeIfNeeded failed: ${e.message}"
            ErrorReporter.report(Throwable(message))
            false
        }
        // The send-to-PC guide (CameraActivityInvoker mode 1) hands its cancel here with null.
        15  -> { arg as Boolean?; Unit }
        16  -> { arg as Boolean; Unit }
        18  -> { arg as Boolean; true }
        19  -> { arg as Boolean; Unit }
        24  -> (arg as List<*>).size
        else -> throw IllegalStateException("ArgumentMapper has no mapping of kind $kind")
    }
}
