/*
 * Receives processor results, records the frame size and copies their mesh data into two holders,
 * so a renderer can read the latest single or dual mesh. Both ready flags are cleared before
 * copying. As a result, a single result arriving after a dual one leaves the secondary buffer
 * marked not ready.
 */
package app.scan

import barcode.result.DualMeshResult as DualResult
import barcode.result.MeshResult as SingleResult
import barcode.result.ProcessorResult as PromotionsContinuation
import buffers.ExecutorHolder
import imageproc.FrameCallback as GestureListener

class MeshRenderState : GestureListener {

    val primaryBuffer = ExecutorHolder(15)
    val secondaryBuffer = ExecutorHolder(15)

    var width = 0
    var height = 0

    override fun onOutput(output: Any) {
        // Any output that is not a ProcessorResult makes this cast throw ClassCastException.
        val o = output as PromotionsContinuation

        primaryBuffer.ready = false
        val primaryHolder: ExecutorHolder = primaryBuffer
        secondaryBuffer.ready = false

        width = o.width
        height = o.height

        when (o) {
            is SingleResult -> {
                primaryHolder.update(o.mesh.data)
                primaryBuffer.ready = true
            }

            is DualResult -> {
                primaryHolder.update(o.primaryMesh.data)
                primaryBuffer.ready = true
                secondaryBuffer.update(o.secondaryMesh.data)
                secondaryBuffer.ready = true
            }
        }
    }
}
