package processor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import handwriting.HandwritingProcessor

/**
 * Removes handwriting from one page for the handwriting-removal screen (the on-device model of
 * handwriting.HandwritingProcessor). [logger] is the screen's analytics logger (not used here).
 */
class HandwritingRemovalProcessorHelper(private val context: Context, @Suppress("unused") private val logger: Any?) {
    private val processor = HandwritingProcessor()

    /** The cleaned image of [page], or null when the image can't be read or processed. */
    fun process(page: Page): Bitmap? {
        val source = BitmapFactory.decodeFile(page.getPageFile().absolutePath) ?: return null
        return processor.process(context, source)
    }

    fun release() = processor.release()
}
