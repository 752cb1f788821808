/*
 * Tracks one chosen barcode across detection frames and reports it to the registered listeners.
 * Each updateSelection call keeps the current choice while its content is still among the results.
 * Otherwise it picks the result nearest center, or clears the choice once nothing is detected.
 * Each outcome posts a runnable on the listener's activity UI thread and sets the activity's
 * detectedBarcode value.
 */
package app.scan

import android.graphics.PointF
import com.valnotix.livedewarp.activity.SetupQrCodeListener
import com.valnotix.livedewarp.system.PointSequenceMapper
import barcode.result.DetectedBarcode
import com.valnotix.livedewarp.activity.detectedBarcode
import barcode.result.ParsedContent
import functions.PointPairMapper
import geometry.toPointSequence
import listeners.QrClearRunnable
import listeners.QrResultRunnable

class QrCodeSelector {
    val listeners = ArrayList<SetupQrCodeListener>()
    var center = DEFAULT_CENTER
    var selected: ParsedContent? = null

    /**
     * Scores a barcode by the shortest distance from center to any of the points built from its
     * outline; the smallest score wins in updateSelection.
     */
    fun measureDistance(item: DetectedBarcode): Float =
        toPointSequence(item.points)
            .zipWithNext(PointPairMapper(21))
            .flatMap(PointSequenceMapper(28))
            .minOf { point ->
                PointF(point.x, point.y).apply {
                    offset(-(center.x), -(center.y))
                }.length()
            }

    fun updateSelection(
        results: List<DetectedBarcode>
    ) {
        // Matching compares each result's content against selected with ==, rather than comparing
        // result objects.
        val result = results.firstOrNull { result ->
            result.data == selected
        }
        if (result != null) {
            // The selected barcode is still visible
            listeners.forEach { listener: SetupQrCodeListener ->
                val activity = listener.activity
                activity.runOnUiThread(
                    QrResultRunnable(
                        activity,
                        result,
                        1
                    )
                )
                activity.cameraViewModel.detectedBarcode.setValue(result)
            }
        } else {
            // Otherwise select the barcode closest to the center
            val closest = results.minByOrNull { result ->
                measureDistance(result)
            }
            if (closest != null) {
                // selected changes only here and in the clear branch; a continuing match leaves it
                // untouched.
                selected = closest.data
                listeners.forEach { listener: SetupQrCodeListener ->
                    val activity = listener.activity
                    activity.runOnUiThread(
                        QrResultRunnable(
                            activity,
                            closest,
                            0
                        )
                    )
                    activity.cameraViewModel.detectedBarcode.setValue(closest)
                }
            } else {
                // This guard sends the clear notification once; later empty frames find selected
                // already null and do nothing.
                if (selected != null) {
                    selected = null
                    listeners.forEach { listener: SetupQrCodeListener ->
                        val activity = listener.activity
                        activity.runOnUiThread(
                            QrClearRunnable(
                                activity,
                                2
                            )
                        )
                        activity.cameraViewModel.detectedBarcode.setValue(null)
                    }
                }
            }
        }
    }

    companion object {
        val DEFAULT_CENTER = PointF(0.5f, 0.5f)
    }
}
