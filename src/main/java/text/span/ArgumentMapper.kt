/*
 * Turns one untyped argument into a result, using whichever of thirty branches the constructor's
 * kind selects; any kind outside 0 to 28 falls to the OffFlag comparison. Each branch casts the
 * argument to the type it expects and then returns a value derived from it, Unit, a constant, or
 * throws. The mapper keeps no state besides kind, so one instance always runs the same branch.
 */
package text.span

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.LayoutInflater
import barcode.result.DetectedBarcode
import app.bookshelf.ScanEvent
import bookshelf.ScanEventData
import com.valnotix.livedewarp.system.ErrorReporter
import com.valnotix.livedewarp.system.Orientation
import app.dialog.ComposeDialogFragment
import export.ExportOption
import export.ExportSetting
import com.valnotix.livedewarp.data.ScanMode
import app.export.SelectionMode
import graphics.OffFlag
import prefs.AppPreferences

/** A set of small mapping functions; [kind] selects which one [invoke] runs. */
class ArgumentMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * The owner argument is discarded; only kind is stored.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * A wrong argument type throws ClassCastException from the cast; the branches that return Unit
     * only perform that type check.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0   -> {
            val list = arg as List<*>
            // The list must hold a non-null Boolean at index 0 and a non-null StyleMode at index
            // 1, or the !! throws.
            val enabled = (list[0] as Boolean?)!!
            (list[1] as StyleMode?)!!
            FlagStyle(enabled)
        }
        1   -> M1.e_2(arg as Int)
        2   -> {
            val list = arg as List<*>
            val spec = (list[0] as M1.r_2?)!!
            val flag = (list[1] as Boolean?)!!
            M1.s_2(spec.a, flag)
        }
        3   -> { arg as X0.b_2; Unit }
        // Any Int maps to the constant 200.
        4   -> { arg as Int; 200 }
        5   -> (arg as Orientation) == Orientation.LANDSCAPE
        6   -> { arg as Boolean; Unit }
        7   -> LayoutInflater.from(arg as Context).inflate(2131558721, null)
        // This branch never returns; it always throws the value built from arg.
        8   -> throw com.google.android.gms.internal.mlkit_vision_barcode.b_2.j(arg)
        9   -> { arg as Intent; Unit }
        10  -> {
            val points = arg as List<PointF>
            // An empty list gives PointF() and an empty result. For (0,0) and (2,4) the center is
            // (1,2), and the result holds two entries.
            val center = if (points.isEmpty()) {
                PointF()
            } else {
                var sumX = 0f
                for (point in points) sumX += point.x
                val centerX = sumX / points.size
                var sumY = 0f
                for (point in points) sumY += point.y
                val centerY = sumY / points.size
                PointF(centerX, centerY)
            }
            // every point is replaced by the center of all points
            val result = ArrayList<PointF>(points.size)
            // Every slot holds the same PointF instance, so mutating one entry changes them all.
            for (i in 0 until points.size) result.add(center)
            result
        }
        // For example, "front" maps to Pair("free_trial", "camera.front"); kind 12 builds the same
        // key with "purchase".
        11  -> Pair("free_trial", "camera." + (arg as String))
        12  -> Pair("purchase", "camera." + (arg as String))
        13  -> {
            val e = arg as Exception
            // The exception goes to Crashlytics and also to ErrorReporter as a new Throwable carrying
            // only its message. The mapping then returns false.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            // The text reported to ErrorReporter holds only the message, without the original
            // stack trace.
            val message = "resizeIfNeeded failed: ${e.message}"
            ErrorReporter.report(Throwable(message))
            false
        }
        14  -> { (arg as ComposeDialogFragment).y(false, false); Unit }
        15  -> { arg as Boolean; Unit }
        16  -> { arg as Boolean; Unit }
        17  -> { AppPreferences.setFlag(arg as Boolean); Unit }
        18  -> { arg as Boolean; true }
        19  -> { arg as Boolean; Unit }
        20  -> (arg as SelectionMode) != SelectionMode.NONE
        21  -> (arg as ExportOption) != ExportOption.NONE
        22  -> (arg as SelectionMode) == SelectionMode.OCR
        23  -> (arg as ExportSetting) != ExportSetting.NONE
        24  -> (arg as List<*>).size
        // A null barcode maps to null here and in kind 26.
        25  -> (arg as DetectedBarcode?)?.first
        26  -> (arg as DetectedBarcode?)?.second
        27  -> (arg as ScanMode).isOCR()
        // Events that are not ScanEventData map to null.
        28  -> ((arg as ScanEvent?) as? ScanEventData)?.data
        else -> (arg as OffFlag) != OffFlag.OFF
    }
}
