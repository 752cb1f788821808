package app.scan

import buffers.ExecutorHolder
import detection.DualResult
import detection.GestureListener
import detection.PromotionsContinuation
import detection.SingleResult
import app.support.GenericHolder

class MeshRenderState : GestureListener {

    val primaryBuffer = ExecutorHolder(15)
    val secondaryBuffer = ExecutorHolder(15)

    var width = 0
    var height = 0

    override fun onOutput(output: Any) {
        val o = output as PromotionsContinuation

        // Both buffers are marked not ready before writing. A single result therefore leaves the
        // secondary buffer unready, and CompositeRenderer falls back to one contour.
        primaryBuffer.ready = false
        val primaryHolder: GenericHolder = primaryBuffer.holder
        secondaryBuffer.ready = false

        // The size is taken from every output, whichever kind it is.
        width = o.width
        height = o.height

        when (o) {
            is SingleResult -> {
                primaryHolder.updateAnimation(o.mesh.data)
                primaryBuffer.ready = true
            }

            is DualResult -> {
                primaryHolder.updateAnimation(o.primaryMesh.data)
                primaryBuffer.ready = true
                secondaryBuffer.holder.updateAnimation(o.secondaryMesh.data)
                secondaryBuffer.ready = true
            }
        }
    }
}
