package imageproc

import android.content.Context
import app.gpu.ErrorLogger
import app.inference.ModelInterpreter
import barcode.result.ByteBufferFrame
import barcode.result.ByteBufferFramePair
import barcode.result.DualMeshResult
import barcode.result.Mesh
import barcode.result.MeshResult
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The page detector: runs the freeform model on a downscaled frame (one page) or on both halves
 * (two pages) and gives the page mesh as MeshResult / DualMeshResult. Without a model output the
 * page is the whole frame.
 */
class FreeformProcessor(val logger: ErrorLogger) : ImageProcessor {
    var interpreter: ModelInterpreter? = null

    /** Model output of one frame (the mesh parameters). */
    val output: ByteBuffer = ByteBuffer.allocateDirect(Mesh.ROWS * Mesh.COLUMNS * 2 * 4).order(ByteOrder.nativeOrder())

    override fun initialize(context: Context) {
        interpreter = ModelInterpreter(context, logger, 5)
    }

    override fun getName() = "FreeformProcessor"

    override fun process(data: Any): Any = when (data) {
        is ByteBufferFramePair -> {
            detect(data.image1)
            val first = Mesh.fullFrame(data.width / 2, data.height)
            detect(data.image2)
            val second = Mesh.fullFrame(data.width / 2, data.height)
            DualMeshResult(data.width, data.height, first, second)
        }
        else -> {
            val frame = data as ByteBufferFrame
            detect(frame.image)
            MeshResult(frame.width, frame.height, Mesh.fullFrame(frame.width, frame.height))
        }
    }

    private fun detect(image: ByteBuffer) {
        output.rewind()
        interpreter?.run(image.rewind(), output)
    }

    override fun release() {
        interpreter?.close()
        interpreter = null
    }
}
