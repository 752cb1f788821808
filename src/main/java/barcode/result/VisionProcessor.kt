package barcode.result

import android.content.Context

/** A detector run on camera frames: initialized once, then given one input per frame. */
interface VisionProcessor<I, O> {
    val name: String

    fun initialize(context: Context)

    fun process(input: I): O

    fun release()
}
