/*
 * Runs one suspending job chosen by kind, casting payload to the type that kind expects. Kinds 1
 * and the fallback branch keep collecting flows, kind 2 awaits a deferred value, and kind 4
 * measures the byte size of a one-page PDF sample built from a page. The secondary constructor
 * builds a kind 4 job together with its index.
 */
package tasks

import android.graphics.Bitmap
import app.util3.AppUtils
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import com.valnotix.livedewarp.system.ImageMetadata
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import export.PdfSampleSettings
import imageloading.ImageLoader
import input.ime.AndroidUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.camera.getPageFile
import pdfwriter.PageLayout
import pdfwriter.addPage
import pdfwriter.toTextLayer
import app.export2.PdfDocument
import app.ui2.TextFieldType
import app.scan.ScanResultHandler
import streams.ByteCounter
import streams.DiscardingSink
import tracking.ClickTracker
import java.io.File

class BackgroundJob(
    val kind: Int,
    val payload: Any,
) {
    /**
     * Used only to give each kind 4 job's temporary file a distinct prefix.
     */
    var index: Int = 0

    constructor(index: Int, page: Page) : this(4, page) {
        this.index = index
    }

    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            (payload as PageDatabase).prepare()
            Unit
        }

        1 -> {
            val tracker = payload as ClickTracker
            tracker.logger.debug("Starting UI change signal collection for dead click detection")
            // collectLatest cancels a still-running trackUiChanges call when a newer UI change
            // arrives, so only the latest change is tracked to completion.
            tracker.signals.uiChanges.collectLatest { tracker.trackUiChanges() }
            Unit
        }

        2 -> {
            (payload as Deferred<*>).await()
        }

        3 -> {
            (payload as ImageLoader).load()
            Unit
        }

        4 -> {
            val page = payload as Page
            val pageId = page
                .getPageFile()
            val settings = PdfSampleSettings.current
            // A failed decode, including a null bitmap hitting the non-null assertion, is caught
            // here instead of aborting the job.
            val bitmapResult = runCatching {
                val decoded = AppUtils.decodeBitmap(pageId, null)
                if (settings.first) AndroidUtils.desaturate(decoded!!) else decoded
            }

            // A 30 by 40 placeholder lets a size still be produced when the page cannot be
            // decoded.
            val fallbackBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.RGB_565)
            val bitmap = bitmapResult.getOrNull() ?: fallbackBitmap
            val tempFile = File.createTempFile("pdf_sample_tmp_$index", null)

            try {
                val document = PdfDocument()
                // The image is re-encoded as JPEG at the quality taken from the second setting, so
                // the measured size reflects that quality.
                AppUtils.saveBitmap(
                    bitmap,
                    tempFile,
                    Bitmap.CompressFormat.JPEG,
                    TextFieldType.jpegQuality(settings.second),
                )

                val annotation: TextAnnotation? = ImageMetadata.readTextAnnotation(pageId)
                if (annotation != null) {
                    document.addPage(tempFile, annotation.toTextLayer(), PageLayout.FIT, 0)
                } else {
                    document.addPage(tempFile, null, PageLayout.FIT, 0)
                }

                // Only the written size is needed, so the bytes are counted and discarded.
                val output = ByteCounter(
                    DiscardingSink.INSTANCE,
                )
                document.write(output)
                // The count read here is the value of the try block and so becomes the job's
                // result.
                synchronized(output) {
                    output.count
                }
            } finally {
                // Deleting in finally removes the temporary file even when saving or writing
                // throws.
                tempFile.delete()
            }
        }

        else -> {
            val task = payload as ScanResultHandler
            // Any change in one of the four states emits the whole list, and distinctUntilChanged
            // drops lists equal to the previous one.
            combine(
                task.sourceState,
                task.optionState,
                task.filterState,
                task.modeState,
            ) { source, option, filter, mode ->
                listOf(source, option, filter, mode)
            }
                .distinctUntilChanged()
                .collect { task.onStateChanged(it) }
            Unit
        }
    }
}
