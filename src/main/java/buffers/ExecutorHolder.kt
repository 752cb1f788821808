package buffers

import app.support.GenericHolder

/**
 * The smoothed copy of a detected page mesh (1250 floats): each update runs the new mesh through
 * a spring filter (GenericHolder's one-euro nodes), so the drawn outline follows the detector
 * without jitter. cutoff is the filter's speed factor; ready tells the mesh is current.
 */
class ExecutorHolder(val cutoff: Int) {
    @JvmField
    var ready: Boolean = false

    val holder = GenericHolder(1.0f, cutoff.toFloat(), 1.0f)

    private var points = FloatArray(1250)

    fun update(mesh: FloatArray) {
        points = holder.updateAnimation(mesh)
    }

    fun toFloatArray(): FloatArray = points
}
