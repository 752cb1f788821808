/*
 * Converts a 25x25 mesh, 1250 floats of interleaved x, y values normalized and centered on zero,
 * into pixel coordinates, a bounding rectangle or rotation angles. All methods except
 * scaleMeshPoints work only on the four corners from getCornerPoints; scaleMeshPoints transforms
 * all 625 points the same way.
 */
package app.storage

import android.graphics.Matrix
import android.graphics.RectF
import com.valnotix.elvedex.scan.Scan
import kotlin.math.max
import kotlin.math.min

object MeshUtils {

    // Offsets of the x/y values of the four corner points of a 25x25 mesh.
    val PAGE_INDICES = intArrayOf(0, 1, 48, 49, 1200, 1201, 1248, 1249)

    @JvmStatic
    fun getRotationAngles(mesh: FloatArray): FloatArray {
        val corners = getCornerPoints(mesh)
        val source = floatArrayOf(
                -0.5f, -0.5f,
                0.5f, -0.5f,
                -0.5f, 0.5f,
                0.5f, 0.5f
        )
        val target = floatArrayOf(
                corners[0],
                corners[1],
                corners[2],
                corners[3],
                corners[4],
                corners[5],
                corners[6],
                corners[7]
        )
        val matrix = Matrix()
        // Maps a unit square centered on the origin, in the same corner order, onto the mesh
        // corners; four point pairs give a perspective matrix, whose nine values go to
        // Scan.calcEulerAngleFromMatrix.
        matrix.setPolyToPoly(source, 0, target, 0, 4)
        val values = FloatArray(9)
        matrix.getValues(values)
        val angles = FloatArray(3)
        Scan.calcEulerAngleFromMatrix(values, angles)
        return angles
    }

    @JvmStatic
    fun getCornerPoints(mesh: FloatArray): FloatArray {
        // Corner order is top-left, top-right, bottom-left, bottom-right: mesh points 0, 24, 600
        // and 624.
        return floatArrayOf(
                mesh[PAGE_INDICES[0]],
                mesh[PAGE_INDICES[1]],
                mesh[PAGE_INDICES[2]],
                mesh[PAGE_INDICES[3]],
                mesh[PAGE_INDICES[4]],
                mesh[PAGE_INDICES[5]],
                mesh[PAGE_INDICES[6]],
                mesh[PAGE_INDICES[7]]
        )
    }

    // Maps normalized, centered corner coordinates to pixels; both axes scale by width.
    @JvmStatic
    fun scaleMeshCorners(width: Int, height: Int, mesh: FloatArray): FloatArray {
        val corners = getCornerPoints(mesh)
        for (i in 0..7 step 2) {
            // Example: width 1000, height 1500, corner (-0.5, -0.5) maps to (0, 250).
            corners[i] = corners[i] * width + width * 0.5f
            corners[i + 1] = corners[i + 1] * width + height * 0.5f
        }
        return corners
    }

    @JvmStatic
    fun getBoundingRect(width: Int, height: Int, mesh: FloatArray): RectF {
        val corners = scaleMeshCorners(width, height, mesh)
        // Left and right come from the two left and two right corners, top and bottom from the two
        // top and two bottom ones, so the rectangle relies on that corner order.
        val rect = RectF(
                min(corners[0], corners[4]),
                min(corners[1], corners[3]),
                max(corners[2], corners[6]),
                max(corners[5], corners[7])
        )
        return rect
    }

    @JvmStatic
    fun scaleMeshPoints(width: Int, height: Int, mesh: FloatArray): FloatArray {
        // Needs at least 1250 input values; returns a new array and leaves mesh unchanged.
        val result = FloatArray(1250)
        for (i in 0 until 625) {
            var j = i * 2
            result[j] = mesh[j] * width + width * 0.5f
            result[j + 1] = mesh[j + 1] * width + height * 0.5f
        }
        return result
    }
}
