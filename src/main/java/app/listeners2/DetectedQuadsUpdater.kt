/*
 * Turns detected corner points into slightly enlarged QR-scan outlines and passes the original
 * points on to the camera view model.
 */
package app.listeners2

import android.graphics.PointF
import app.camera.CameraSupport
import com.valnotix.livedewarp.activity.CameraActivity

class DetectedQuadsUpdater(@JvmField val activity: CameraActivity) {
    fun applyDetectedQuads(quads: List<PointF>) {
        // Only groups of exactly four points pass the filter, and groups of other sizes are
        // dropped.
        val quadGroups = CameraSupport.singletonListOf(quads).filter { it.size == 4 }
        val polyList = ArrayList<List<PointF>>(quadGroups.size)
        for (group in quadGroups) {
            // Each corner is pushed slightly outward so the outline encloses the quad.
            val first = group[0]
            val p = PointF(first.x, first.y).apply { offset(-0.01f, -0.01f) }

            val second = group[1]
            val p1 = PointF(second.x, second.y).apply { offset(0.01f, -0.01f) }

            val third = group[2]
            val p2 = PointF(third.x, third.y).apply { offset(0.01f, 0.01f) }

            val fourth = group[3]
            val p3 = PointF(fourth.x, fourth.y).apply { offset(-0.01f, 0.01f) }

            polyList.add(listOf(p, p1, p2, p3))
        }
        // The polygon list is replaced rather than merged, while the view model gets the unpadded
        // quads.
        activity.qrScanState.polygons = polyList
        activity.cameraViewModel.detectedQuads.k(quads)
    }
}
