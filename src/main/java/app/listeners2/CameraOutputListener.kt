/*
 * Feeds one detector's results into a CameraActivity, and the constructor's type sets how each
 * untyped result is cast. Type 1 maps detections onto the overlay, type 0 passes on the
 * top-scoring class, and any other type turns a mesh into the activity's anchor point. A result of
 * the wrong kind for the type makes the cast throw.
 */
package app.listeners2

import android.graphics.PointF
import app.detection.ClassificationOutput
import app.detection.DetectionListener
import app.detection.DetectionOutput
import app.detection.MeshDetected
import app.detection.MeshMissing
import app.detection.MeshOutput
import app.storage.MeshUtils
import com.google.android.gms.internal.mlkit_vision_barcode.b_2
import com.valnotix.livedewarp.activity.CameraActivity

class CameraOutputListener(val target: CameraActivity, val type: Int) : DetectionListener {

    override fun onOutput(res: Any) {
        when (type) {
            1 -> {
                res as DetectionOutput
                val list = target.detectionMapper.map(res.detections)
                target.detectionOverlay.update(list)
            }
            0 -> {
                res as ClassificationOutput
                // Scores are compared as floats, and maxBy throws when the score map is empty.
                val best = res.scores.entries.maxBy { it.value.toFloat() }
                target.classificationResult.d(best.key to best.value)
            }
            else -> {
                res as MeshOutput
                // MeshMissing clears the anchor, and any exception inside runCatching, such as a
                // failed cast or an index past the mesh, also leaves it null.
                target.meshAnchor = when (res) {
                    is MeshDetected -> runCatching {
                        val width = res.width
                        val height = res.height
                        val mesh = res.meshFrame.data as FloatArray
                        // Maps the mesh angle to a grid row and takes the point between
                        // that row and the next one, in pixels.
                        val position =
                            (1 + (MeshUtils.computeAngles(mesh)[0] / 45.0f).coerceIn(-1.0f, 1.0f)) * 12.5f
                        // Example: a first angle of 9 gives (1 + 0.2) × 12.5 = 15.0, so fraction
                        // is -0.5, index is 15 × 50 + 12 × 2 = 774 and index2 is 16 × 50 + 13 × 2
                        // = 826, with each row taken as 50 floats of x,y pairs.
                        val fraction = position - position.toInt() - 0.5f
                        val column = 12.5f.toDouble()
                        val row = position.toDouble()
                        val index = (0.0 + row).toInt() * 50 + (column + 0.0).toInt() * 2
                        val index2 = (row + 1.0).toInt() * 50 + (column + 1.0).toInt() * 2
                        val scale = width.toFloat()
                        val halfWidth = scale * 0.5f
                        val halfHeight = height * 0.5f
                        val y1 = mesh[index + 1] * scale + halfHeight
                        val x2 = mesh[index2] * scale + halfWidth
                        val y2 = mesh[index2 + 1] * scale + halfHeight
                        val y = b_2.a(y2, y1, fraction, (y1 + y2) / 2.0f)
                        PointF((mesh[index] * scale + halfWidth + x2) / 2.0f, y)
                    }.getOrNull()
                    is MeshMissing -> null
                }
            }
        }
    }
}
