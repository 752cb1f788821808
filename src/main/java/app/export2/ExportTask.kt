/*
 * Exports a list of scanned pages on a background thread, either as a ZIP of the page JPEGs or as
 * a PDF built from the page images, and writes the result to a content Uri. The constructor that
 * is used fixes the mode, and doInBackground reads its positional params to pick exportZip or
 * exportPdf. Both paths report fractional progress through publishProgress and return Unit on
 * success. Any Exception is returned rather than thrown, and onPostExecute then sends it to the
 * error or completion listener. The PDF path keeps an offscreen EGL context current for the whole
 * page loop so that pages can be downsized on the GPU. It re-encodes pages into temporary files,
 * which are deleted once the document is written.
 */
package app.export2

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.opengl.EGL14
import android.os.AsyncTask
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import app.actions2.ExportProgressListener
import app.actions3.SimpleCallback as CallbackDispatcher
import app.auth.view.AppLog
import app.camera.getPageFile
import app.export.IntPoint
import app.file.FileUtils
import input.ime.AndroidUtils
import app.util3.AppUtils.decodeBitmap
import app.util3.AppUtils.downsizeBitmapGpu
import app.util3.AppUtils.fitScale
import app.util3.AppUtils.resizeBitmap
import app.util3.AppUtils.saveBitmap
import listener.ErrorCallback
import app.actions3.FloatListener
import app.actions3.SimpleCallback
import app.ui2.TextFieldType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.storage.StorageUtils
import app.storage.MediaFiles
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import com.valnotix.livedewarp.fragment.ExportProgressListener as FragmentExportProgressListener
import com.valnotix.livedewarp.system.ImageMetadata
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlin.math.max

/**
 * Runs a single export with params and listeners fixed at construction, so each export needs a new
 * instance, since AsyncTask allows execute only once.
 */
@Suppress("DEPRECATION")
class ExportTask : AsyncTask<Any, Float, Any> {

    /**
     * 0 selects the PDF path and 1 the ZIP path in doInBackground, while onPostExecute treats both
     * modes the same way.
     */
    private val mode: Int
    /**
     * Held weakly so that a pending export does not keep the Context alive; if the reference has
     * been cleared when the output is opened, the export returns an Exception instead of writing.
     */
    private val contextRef: WeakReference<Context>
    /**
     * Receives onComplete from onPostExecute whenever the result is not an Exception.
     */
    private val completionListener: SimpleCallback
    /**
     * May be null, in which case a failed result is still recorded to Crashlytics but no listener
     * is told.
     */
    private val errorListener: ErrorCallback?
    private val progressListenerRef: WeakReference<ExportProgressListener?>

    /**
     * PDF mode: doInBackground then expects pages, output Uri, temp directory, PdfQuality and the
     * grayscale flag, in that order.
     */
    constructor(
        contextRef: WeakReference<Context>,
        onProgressListener: ExportProgressListener,
        onSuccessListener: CallbackDispatcher,
        onFailureListener: FragmentExportProgressListener?
    ) {
        mode = 0
        this.contextRef = contextRef
        completionListener = onSuccessListener
        errorListener = onFailureListener
        progressListenerRef = WeakReference(onProgressListener)
    }

    /**
     * ZIP mode: doInBackground then expects pages, output Uri and an optional compression level.
     */
    constructor(
        contextRef: WeakReference<Context>,
        onProgressListener: ExportProgressListener?,
        onSuccessListener: FragmentExportProgressListener,
        onFailureListener: FragmentExportProgressListener?
    ) {
        mode = 1
        this.contextRef = contextRef
        completionListener = onSuccessListener
        errorListener = onFailureListener
        progressListenerRef = WeakReference(onProgressListener)
    }

    /**
     * Casts params by position, so a wrong order or type fails with an exception on the worker
     * thread instead of as a returned Exception.
     */
    override fun doInBackground(vararg params: Any): Any =
        when (mode) {
            0 -> {
                exportPdf(
                    params[0] as List<Page>,
                    params[1] as Uri,
                    params[2] as File,
                    params[3] as PdfQuality,
                    params[4] as Boolean
                )
            }

            else -> {
                // A null level leaves the ZipOutputStream at its default compression.
                exportZip(
                    params[0] as List<Page>,
                    params[1] as Uri,
                    params[2] as Int?
                )
            }
        }

    /**
     * Writes each page file as one JPEG entry and publishes progress per entry. It throws
     * IOException on file or stream failures and CancellationException when the task is cancelled
     * between entries.
     */
    @Throws(IOException::class)
    private fun writeZipEntries(output: OutputStream, level: Int?, pages: List<Page>) {
        // Skips extra buffering when the caller already passed a buffered stream.
        val bufferedOut = if (output is BufferedOutputStream) {
            output
        } else {
            BufferedOutputStream(output)
        }
        var index = 0
        // Closing the ZipOutputStream writes the central directory and also closes the wrapped
        // stream.
        ZipOutputStream(bufferedOut).use { z ->
            if (level != null) {
                z.setLevel(level)
            }
            for (page in pages) {
                // Captured before the increment so the first entry reports 0. With 4 pages the
                // values are 0, 0.25, 0.5 and 0.75, and 1 comes from exportZip only after the
                // whole archive succeeds.
                val pageIndex = index
                index++
                File(FileUtils.getElveDexDirectory().path, page.path).inputStream().use { input ->
                    BufferedInputStream(input, 20000).use { i ->
                        val entryName = String.format(Locale.US, "%04d.jpg", page.pageNo + 1)
                        // Entry names come from pageNo, not list order: pageNo 0 becomes 0001.jpg
                        // and 41 becomes 0042.jpg. Two pages with the same pageNo make
                        // putNextEntry throw a ZipException.
                        val entry = ZipEntry(entryName)
                        entry.time = page.date
                        z.putNextEntry(entry)
                        i.copyTo(z)
                        publishProgress(pageIndex.toFloat() / pages.size.toFloat())
                    }
                }
                // Checked only after a whole entry is copied, so a page is never cut off mid-copy;
                // the exception travels up to exportZip, which returns it.
                if (isCancelled) {
                    throw CancellationException()
                }
            }
        }
    }

    /**
     * Returns Unit on success or the Exception that stopped it; on Q and later the item is marked
     * as no longer pending only after all bytes are written.
     */
    private fun exportZip(pages: List<Page>, uri: Uri, level: Int?): Any {
        val estimatedSize = pages.map { it.getPageFile().length() }.sum()
        AppLog.log("[ZipUtils]: estimated size: $estimatedSize bytes")
        if (StorageUtils.hasEnoughSpace(2, estimatedSize)) {
            return NotEnoughFreeSpaceException()
        }
        return try {
            val context = contextRef.get()
            // openOutputStream can return null, which is handled the same way as a cleared
            // Context.
            val outputStream = context?.contentResolver?.openOutputStream(uri)
            if (context == null || outputStream == null) {
                Exception("Failed to save ZIP")
            } else {
                outputStream.use { output -> writeZipEntries(output, level, pages) }

                val type = OutputType.ZIP
                // On Q and later, clearing IS_PENDING makes the entry visible to other apps. On
                // older versions the file path, when it can be resolved, is handed to the media
                // scanner with the ZIP mime type instead.
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    context.contentResolver.update(
                        uri,
                        ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                        null,
                        null
                    )
                } else {
                    MediaFiles.getFilePath(context, uri)?.let { filePath ->
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(filePath),
                            arrayOf<String>(type.mimeType),
                            null
                        )
                    }
                }
                // Final progress is sent only on success, after the media update.
                publishProgress(1f)
                Unit
            }
        } catch (exception: Exception) {
            exception
        }
    }

    /**
     * Builds the PDF from the page images and writes it to uri. tempDirectory gets one temp file
     * per page, and grayscale or any quality other than MAXIMUM makes pages be re-encoded into
     * those files.
     */
    private fun exportPdf(
        pages: List<Page>,
        uri: Uri,
        tempDirectory: File,
        quality: PdfQuality,
        grayscale: Boolean
    ): Any {
        val stat = pages.map { page -> page.getPageFile() }

        // Filled in the same order as stat, so newPageList[i] is the temp file for stat[i], and
        // the page loop depends on that pairing.
        val newPageList = mutableListOf<File>()
        val pdf = PdfDocument()

        // Only reserves an empty temp file named after the source; content is written later, and
        // only if the page is re-encoded.
        val saveToDirectory: (File) -> Unit = { file ->
            File.createTempFile(file.name, "", tempDirectory).apply { newPageList.add(this) }
        }

        // Any failure while reserving temp files ends the export with that exception before the GL
        // context exists.
        try {
            stat.forEach(saveToDirectory)
        } catch (exception: Exception) {
            return exception
        }

        val pageSize = DocumentInfo.DEFAULT
        val width = pageSize.width
        val height = pageSize.height
        val idx2x2 = 4
        val error = EGL10.EGL_NONE
        val zero = 0
        val eight = 8
        // Requests an RGBA8888, ES2-renderable config with no depth or stencil, with the list
        // ending in EGL_NONE.
        val configAttribs = intArrayOf(
            EGL10.EGL_DEPTH_SIZE, 0,
            EGL10.EGL_STENCIL_SIZE, 0,
            EGL10.EGL_RED_SIZE, eight,
            EGL10.EGL_GREEN_SIZE, eight,
            EGL10.EGL_BLUE_SIZE, eight,
            EGL10.EGL_ALPHA_SIZE, eight,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            error
        )

        // Offscreen GL context, kept current while pages are downsized with a shader.
        val egl = EGLContext.getEGL() as EGL10
        // Everything inside run uses EGL10 as receiver, so the bare egl calls go to this instance.
        return egl.run {
            val display = eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

            eglInitialize(display, intArrayOf(zero, zero))
            val numConfigs = IntArray(1)
            eglChooseConfig(display, configAttribs, null, zero, numConfigs)

            // The first eglChooseConfig call only counts matching configs, the second fills an
            // array of that size, and the first match is used.
            val config = arrayOfNulls<EGLConfig>(numConfigs[zero])
            eglChooseConfig(display, configAttribs, config, numConfigs[zero], numConfigs)

            val nullEglContext = EGL10.EGL_NO_CONTEXT
            val eglContext = eglCreateContext(
                display, config[zero], nullEglContext,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, error)
            )

            val surfaceAttribs = intArrayOf(EGL10.EGL_WIDTH, 3, EGL10.EGL_HEIGHT, idx2x2, error)
            val surface = eglCreatePbufferSurface(display, config[zero], surfaceAttribs)

            // EGL contexts are current per thread, so binding here makes the context available to
            // everything this worker thread runs in the loop.
            eglMakeCurrent(display, surface, surface, eglContext)

            var totalSize = 0L

            var actualIndex = 0
            for (inputFile in stat) {
                // Taken before any continue, so a missing file still uses up its index and
                // newPageList stays aligned.
                val index: Int = actualIndex
                actualIndex += 1

                try {
                    if (!inputFile.exists()) {
                        continue
                    } else if (StorageUtils.hasEnoughSpace(3, zero.toLong())) {
                        // Returning here skips the shared teardown after the loop, so the temp
                        // files and EGL objects are released inline, in the same order.
                        deleteFiles(newPageList)
                        eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, nullEglContext)
                        eglDestroySurface(display, surface)
                        eglDestroyContext(display, eglContext)
                        eglTerminate(display)
                        return NotEnoughFreeSpaceException()
                    }

                    // Annotation, rotation and page size are always read from the original file,
                    // never from the re-encoded temp file.
                    val annotation: TextAnnotation? = ImageMetadata.readTextAnnotation(inputFile)
                    val options = BitmapFactory.Options()
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels;
                    // both are -1 if the file cannot be decoded.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(inputFile.absolutePath, options)
                    val originalInputDecodeBoundsWidth = options.outWidth
                    val inputFileBoundsHeight = options.outHeight

                    // MAXIMUM without grayscale embeds the original file unchanged, and every
                    // other combination writes a JPEG into this page's temp file and uses that
                    // file.
                    val sourceFile: File =
                        if (grayscale || quality != PdfQuality.MAXIMUM) {
                            val decodedSourceBitmap = decodeBitmap(inputFile, BitmapFactory.Options())
                            val sourceScale = TextFieldType.qualityScale(quality)
                            val w = (decodedSourceBitmap.width
                                .times(sourceScale))
                                .toInt()
                            val h = (decodedSourceBitmap.height
                                .times(sourceScale))
                                .toInt()
                            // The longer scaled side is the target size given to both resizers.
                            val max = max(w, h)

                            val sourceSampledBitmap = runCatching {
                                // MAXIMUM, HIGH and MEDIUM keep the full decoded bitmap, so for
                                // them only the JPEG quality and optional desaturation change the
                                // output; other qualities are downsized on the GPU.
                                when (quality) {
                                    PdfQuality.MAXIMUM,
                                    PdfQuality.HIGH,
                                    PdfQuality.MEDIUM,
                                    -> decodedSourceBitmap

                                    else -> {
                                        AppLog.log("[PDF] downsize with shader")
                                        downsizeBitmapGpu(
                                            decodedSourceBitmap,
                                            max,
                                            contextRef.get()
                                        )
                                    }
                                }
                            }.getOrElse {
                                // Any exception from the GPU path falls back to a canvas resize
                                // with the same target side.
                                AppLog.log("[PDF] downsize with canvas")
                                resizeBitmap(decodedSourceBitmap, max, false)
                            }

                            if (sourceSampledBitmap != null) {
                                saveBitmap(
                                    (if (grayscale) {
                                        AndroidUtils.desaturate(sourceSampledBitmap)
                                    } else {
                                        sourceSampledBitmap
                                    }),

                                    newPageList[index],
                                    Bitmap.CompressFormat.JPEG,
                                    TextFieldType.jpegQuality(quality)
                                )

                                // Recycled right after saving, so its pixel memory is freed before
                                // the next page is decoded.
                                if (!sourceSampledBitmap.isRecycled) {
                                    sourceSampledBitmap.recycle()
                                }
                            }
                            newPageList[index]
                        } else {
                            inputFile
                        }

                    if (annotation != null) {
                        val orientation = ImageMetadata.getRotation(inputFile)

                        // Without a stored size, assume a long side of 1920px.
                        val scale = if (inputFileBoundsHeight > originalInputDecodeBoundsWidth) {
                            // For a 1000x1500 portrait image with no stored page size, the
                            // fallback is 1280x1920, which is then fitted against the page width
                            // and height.
                            val b =
                                ImageMetadata.getPageSize(inputFile)
                                    ?: IntPoint(
                                        (1920f * originalInputDecodeBoundsWidth / inputFileBoundsHeight).toInt(),
                                        1920
                                    )

                            fitScale(b.x, b.y, width, height)
                        } else {
                            // Landscape or square images are fitted against the swapped page
                            // dimensions; a 2000x1000 image with no stored size falls back to
                            // 1920x960.
                            val ka = ImageMetadata.getPageSize(inputFile)
                                ?: IntPoint(
                                    1920,
                                    (1920f * inputFileBoundsHeight / originalInputDecodeBoundsWidth).toInt()
                                )
                            fitScale(ka.x, ka.y, height, width)
                        }

                        // Must run before getBlocks below, so the blocks handed to the page carry
                        // the fitted factor.
                        annotation.translate(scale, scale)

                        pdf.addImagePage(
                            sourceFile,
                            annotation.getBlocks(),
                            pageSize,
                            orientation
                        )
                    } else {
                        pdf.addImagePage(
                            sourceFile,
                            null,
                            pageSize,
                            ImageMetadata.getRotation(inputFile)
                        )
                    }

                    // totalSize adds up the files actually embedded, whether temp or original, and
                    // is the size checked before writing.
                    val length: Long = sourceFile.length()
                    totalSize += length
                    // Uses index over page count, so 5 pages give 0, 0.2 up to 0.8, and 1 is
                    // published only after the PDF is written.
                    val publishDelay = index.toFloat() / stat.size.toFloat()
                    publishProgress(publishDelay)

                    // Breaking instead of returning lets the shared EGL teardown run; the
                    // cancelled state is then turned into an Exception below.
                    if (isCancelled) {
                        AppLog.log("[PDF]: cancelled")
                        break
                    }
                } catch (exception: Exception) {
                    // A page that throws before it is added is recorded and left out, so the PDF
                    // can have fewer pages than stat.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }

            // Unbinds the context before destroying surface and context, then terminates the
            // display; this runs after a normal end or a cancelled break.
            eglMakeCurrent(
                display,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                nullEglContext
            )
            eglDestroySurface(display, surface)
            eglDestroyContext(display, eglContext)
            eglTerminate(display)

            AppLog.log("[PDF]: total size: $totalSize bytes")

            try {
                when {
                    // A cancelled export never opens the output, so nothing is written to uri.
                    isCancelled -> Exception("Failed to save PDF")

                    StorageUtils.hasEnoughSpace(2, totalSize) -> NotEnoughFreeSpaceException()

                    else -> {
                        val context = contextRef.get()
                        val outputStream = context?.contentResolver?.openOutputStream(uri)

                        if (context == null || outputStream == null) {
                            Exception("Failed to save PDF")
                        } else {
                            // use closes the stream even if pdf.write throws, and the catch below
                            // returns that exception.
                            outputStream.use { output -> pdf.write(output) }

                            val type = OutputType.PDF
                            // Same publication step as in exportZip, here with the PDF mime type
                            // for the scanner.
                            if (SDK_INT >= Build.VERSION_CODES.Q) {
                                val resolver = context.contentResolver
                                val values = ContentValues()
                                values.put(
                                    MediaStore.Images.Media.IS_PENDING,
                                    0
                                )
                                resolver.update(uri, values, null, null)
                            } else {
                                val g = MediaFiles.getFilePath(context, uri)

                                g?.let { filePath ->
                                    val mimetypes =
                                        arrayOf<String>(type.mimeType)

                                    MediaScannerConnection.scanFile(
                                        context,
                                        arrayOf(filePath),
                                        mimetypes,
                                        null
                                    )
                                }
                            }

                            publishProgress(1f)
                            Unit
                        }
                    }
                }
            } catch (exception: Exception) {
                exception
            } finally {
                // Runs after the write on every exit from this try, including exceptions, so the
                // temp files are removed whatever the result.
                deleteFiles(newPageList)
            }
        }
    }

    /**
     * Both modes are handled the same way. AsyncTask calls this only for tasks that were not
     * cancelled; a cancelled task's result goes to onCancelled, which is not overridden, so
     * neither listener is called then.
     */
    override fun onPostExecute(result: Any) {
        when (mode) {
            0 -> {
                when (result) {
                    is Exception -> {
                        FirebaseCrashlytics.getInstance().recordException(result)

                        errorListener?.onError(result)
                    }

                    else -> completionListener.onComplete()
                }
            }

            else -> {
                when (result) {
                    is Exception -> {
                        FirebaseCrashlytics.getInstance().recordException(result)

                        errorListener?.onError(result)
                    }
                    else -> completionListener.onComplete()
                }
            }
        }
    }

    /**
     * Only the first value is used, and a null value or a cleared listener reference sends
     * nothing.
     */
    override fun onProgressUpdate(vararg values: Float?) {
        (progressListenerRef.get() as FloatListener?)?.onFloatChanged(values[0] ?: return)
    }

    companion object {
        /**
         * Files that are already gone are skipped, and the result of delete is ignored.
         */
        private fun deleteFiles(fileList: MutableList<File>) {
            for (file in fileList) {
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
