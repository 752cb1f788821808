/*
 * Runs a model on a FrameImage and returns one float per OutputKey, keyed in enum order and
 * wrapped in a ProcessorResult; initialize must come before process, and release ends use.
 */
package imageproc

import android.content.Context
import app.inference.ModelInterpreter
import app.gpu.ErrorLogger as Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder

class OptpProcessor(val logger: Logger) : ImageProcessor {
    var interpreter: ModelInterpreter? = null
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder())

    override fun initialize(context: Context) {
        interpreter = ModelInterpreter(context, logger, 8)
    }

    override fun release() {
        interpreter?.let {
            it.close()
            interpreter = null
        }
    }

    override fun getName() = "OptpProcessor"

    override fun process(input: Any): Any {
        val image = (input as FrameImage).image

        // Rewinding first lets the model write its outputs from position zero; a null interpreter
        // throws here.
        interpreter!!.run(image, buffer.rewind())

        buffer.rewind()
        val fb = buffer.asFloatBuffer()

        val result = LinkedHashMap<OutputKey, Float>()

        // Float i is read as the value of the i-th declared OutputKey.
        OutputKey.values().forEachIndexed { i, k ->
            result[k] = fb[i]
        }

        return ProcessorResult(result)
    }

    companion object {
        val bufferSize = OutputKey.values().size * Float.SIZE_BYTES
    }
}
