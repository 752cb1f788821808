package zip

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.MediaStore
import app.camera.getPageFile
import app.file.FileUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.storage.StorageUtils
import app.storage.MediaFiles
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the pages' images into a ZIP at the given uri, one "%04d.jpg" entry per page
 * (execute(pages, uri, compression level or null)). Progress is reported in percent; a failure
 * goes to onFailure, which may take the exception or nothing.
 */
@Suppress("DEPRECATION")
class ZipExportTask(
    private val contextRef: WeakReference<Context>,
    private val onProgress: (Float) -> Unit,
    private val onSuccess: () -> Unit,
    private val onFailure: Function<Unit>?
) : AsyncTask<Any, Float, Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun doInBackground(vararg params: Any?): Any {
        val pages = params[0] as List<Page>
        val uri = params[1] as Uri
        val level = params.getOrNull(2) as Int?
        val estimatedSize = pages.sumOf { it.getPageFile().length() }
        if (StorageUtils.hasEnoughSpace(2, estimatedSize)) {
            return NotEnoughFreeSpaceException()
        }
        return try {
            val context = contextRef.get() ?: return Exception("Failed to save ZIP")
            val output = context.contentResolver.openOutputStream(uri) ?: return Exception("Failed to save ZIP")
            ZipOutputStream(BufferedOutputStream(output)).use { z ->
                if (level != null && level >= 0) z.setLevel(level)
                pages.forEachIndexed { index, page ->
                    File(FileUtils.getElveDexDirectory().path, page.path).inputStream().use { input ->
                        BufferedInputStream(input, 20000).use { i ->
                            val entry = ZipEntry(String.format(Locale.US, "%04d.jpg", (page.pageNo + 1).toInt()))
                            entry.time = page.date
                            z.putNextEntry(entry)
                            i.copyTo(z)
                        }
                    }
                    publishProgress(index * 100f / pages.size)
                    if (isCancelled) throw CancellationException()
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.update(
                    uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null
                )
            } else {
                MediaFiles.getFilePath(context, uri)?.let { path ->
                    MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(OutputType.ZIP.mimeType), null)
                }
            }
            publishProgress(100f)
            Unit
        } catch (e: Exception) {
            e
        }
    }

    override fun onProgressUpdate(vararg values: Float?) {
        values.firstOrNull()?.let(onProgress)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPostExecute(result: Any) {
        if (result is Exception) {
            FirebaseCrashlytics.getInstance().recordException(result)
            when (val f = onFailure) {
                is Function1<*, *> -> (f as (Exception) -> Unit)(result)
                is Function0<*> -> (f as () -> Unit)()
                else -> {}
            }
        } else {
            onSuccess()
        }
    }
}
