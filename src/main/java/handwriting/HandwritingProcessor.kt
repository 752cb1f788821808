// The handwriting-removal model the service is injected with: the
// com.valnotix.livedewarp.system.HandwritingRemover (model index 6 of app.inference.ModelInterpreter, run on
// 480x480 tiles), initialised on first use. process(context, bitmap) returns the cleaned image, or null
// when the model could not run; callers then keep the page as it was.
package handwriting

import android.content.Context
import android.graphics.Bitmap
import app.gpu.ErrorLogger
import com.valnotix.livedewarp.system.HandwritingRemover
import imageproc.ProcessorInput

class HandwritingProcessor : ErrorLogger {
    private var remover: HandwritingRemover? = null

    override fun log(s: String) {
        android.util.Log.d("HandwritingProcessor", s)
    }

    override fun onError(e: Exception) {
        android.util.Log.w("HandwritingProcessor", e)
    }

    @Synchronized
    fun process(context: Context, source: Bitmap): Bitmap? {
        val model = remover ?: runCatching {
            HandwritingRemover(this).also { it.initialize(context.applicationContext) }
        }.getOrNull()?.also { remover = it } ?: return null
        return runCatching { model.removeHandwriting(ProcessorInput(source)).bitmap }.getOrNull()
    }

    @Synchronized
    fun release() {
        runCatching { remover?.release() }
        remover = null
    }
}
