/*
 * Decides, for each processor result, whether the detected corners have moved, and publishes the
 * answer in the result flow. While enabled is false, each output calls onReject and leaves result
 * unchanged. At construction, a BackgroundJob is passed to the lifecycle owner.
 */
package app.scan

import androidx.lifecycle.w_2
import barcode.result.DualMeshResult as DualResult
import barcode.result.MeshResult as SingleResult
import barcode.result.ProcessorResult as PromotionsContinuation
import imageproc.FrameCallback as GestureListener
import kotlinx.coroutines.flow.MutableStateFlow
import tasks.BackgroundJob

class ScanResultHandler(
    lifecycleOwner: w_2,
    val onAccept: () -> Unit,
    val onReject: () -> Unit,
) : GestureListener {

    val enabled = MutableStateFlow(false)
    val active = MutableStateFlow(false)
    val pending = MutableStateFlow(false)
    val result = MutableStateFlow(false)
    val pointsA = CornerChangeDetector()
    val pointsB = CornerChangeDetector()

    init {
        lifecycleOwner.a(BackgroundJob(this, null, 5))
    }

    override fun onOutput(output: Any) {
        val o = output as PromotionsContinuation

        if (!enabled.value) {
            onReject()
            return
        }

        // || short-circuits, so when the primary mesh has changed, pointsB.hasChanged is not
        // called for that frame.
        result.value = when (o) {
            is SingleResult -> pointsA.hasChanged(o.mesh)

            is DualResult -> pointsA.hasChanged(o.primaryMesh) || pointsB.hasChanged(o.secondaryMesh)
        }
    }
}
