package imageproc

import android.content.Context
import barcode.result.VisionProcessor

/** Runs a typed VisionProcessor (such as the QR scanner) as a FrameThrottler's processor. */
class VisionProcessorAdapter<I, O : Any>(val processor: VisionProcessor<I, O>) : ImageProcessor {
    override fun initialize(context: Context) = processor.initialize(context)

    override fun getName(): String = processor.name

    @Suppress("UNCHECKED_CAST")
    override fun process(data: Any): Any = processor.process(data as I)

    override fun release() = processor.release()
}
