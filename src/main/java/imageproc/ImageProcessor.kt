package imageproc

import android.content.Context

/**
 * A model step run off the UI thread: initialized once (loads its model), then given one input
 * at a time; release frees the model.
 */
interface ImageProcessor {
    fun initialize(context: Context)

    fun getName(): String

    fun process(data: Any): Any

    fun release()
}
