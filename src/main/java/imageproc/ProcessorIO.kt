package imageproc

import android.graphics.Bitmap

/** Input of a bitmap processor (handwriting removal). */
class ProcessorInput(val bitmap: Bitmap)

/** Output of a bitmap processor; bitmap is set by the processor. */
class ProcessorOutput {
    var bitmap: Bitmap? = null
}
