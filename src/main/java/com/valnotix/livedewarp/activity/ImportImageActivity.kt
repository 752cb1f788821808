/*
 * Imports a list of image URIs into a book as new pages, then reports the result. import() shows
 * the progress layout and runs importPages on the IO dispatcher. It then touches the book, returns
 * RESULT_OK and logs an event plus an analytics track carrying the chosen processing options.
 * importPages inserts a Page row for each URI before writing its files, and removes the row and
 * files again when that image fails. sortUris reorders sortedUris by the selected SortOrder, and
 * importPages walks that list in order.
 */
package com.valnotix.livedewarp.activity

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import analytics.AnalyticsEvent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import bitmap.BitmapUtils
import com.valnotix.livedewarp.system.AnalyticsScreen
import com.valnotix.livedewarp.system.AnalyticsTracker
import com.valnotix.livedewarp.system.EventLog
import com.valnotix.livedewarp.system.ExifUtils
import com.valnotix.livedewarp.system.PageIds
import com.valnotix.livedewarp.system.SessionValues
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import common.DatabaseHolder
import common.ImageSize
import app.camera.getPageFile
import common.PageRequests
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.databinding.ImportImageBinding
import briderio.BriderioQueue
import files.FileUtils
import format.LogFormat
import app.backup.ImportTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pages.PageMark
import pages.PageVariant
import com.valnotix.elvedex.data.type.PptpState
import app.sort.SortOrder
import storage.FreeSpace
import uris.UriFiles
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.math.max

class ImportImageActivity : ImportBaseActivity() {

    /**
     * For the path-based overload, "/book_42/" trims to "book_42" and loses its prefix to give 42;
     * a path whose remainder is not a number gives -1.
     */
    companion object {
        /** Opens the import of [uris] into the folder [bookId] (-1: the user picks one). */
        @JvmStatic
        fun createIntent(context: android.content.Context, uris: List<Uri>, bookId: Long, trigger: app.backup.ImportTrigger): android.content.Intent =
            ImportBaseActivity.createIntent(context, ImportImageActivity::class.java, uris, bookId, trigger)

        /** Same, with the folder named by its directory ("book_<id>"). */
        @JvmStatic
        fun createIntent(context: android.content.Context, uris: List<Uri>, bookPath: String, trigger: app.backup.ImportTrigger): android.content.Intent =
            createIntent(context, uris, bookPath.trim('/').removePrefix("book_").toLongOrNull() ?: -1L, trigger)
    }

    /**
     * ViewPager2 positions start at 0 while the binding shows pages from 1, so position 0 displays
     * page 1.
     */
    private class PageChangeListener(private val activity: ImportImageActivity) : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            (activity.binding as ImportImageBinding).setCurrentPage(position + 1)
        }
    }

    fun import(bookId: Long) {
        lifecycleScope.launch {
            (binding as ImportImageBinding).progressLayout.visibility = View.VISIBLE

            // Suspends until every URI has been tried, so the book update and logging below see
            // the finished import.
            withContext(Dispatchers.IO) { importPages(bookId) }

            val bookDao = DatabaseHolder.database().bookDao()
            val book = bookDao.findById(bookId)
            // A book that no longer exists is skipped; the activity still finishes with RESULT_OK.
            if (book != null) {
                book.touch()
                bookDao.update(book)
            }
            setResult(RESULT_OK)
            finish()

            // remove() consumes the stored source so it is read once; a missing or non-String
            // value becomes "UNKNOWN".
            val source = SessionValues.values.remove("import_source_image") as? String ?: "UNKNOWN"
            val target = ImportTarget.IMAGE
            // Counts every URI that was attempted, including any that failed in importPages.
            val count = sortedUris.size

            EventLog.log(
                Bundle().apply {
                    putString("target", target.toString())
                    putString("source", source)
                    putInt("count", count)
                    putString("trigger", trigger.toString())
                    putString("curve_correction", LogFormat.toLogValue(viewModel.curveCorrection.value))
                    putString("color_enhancement", LogFormat.toLogValue(viewModel.colorEnhancement.value))
                    putString("finger_removal", LogFormat.toLogValue(viewModel.fingerRemoval.value))
                    putString("pptp", LogFormat.toLogValue(viewModel.pptp.value))
                },
                "import"
            )
            // Spread into the map after "screen"; the curve-correction toggle is sent under the
            // key "crop".
            val properties = arrayOf(
                Pair("source", source),
                Pair("count", sortedUris.size),
                Pair("order", sort.toString().lowercase(Locale.ROOT)),
                Pair("orientation", orientation),
                Pair("trigger", trigger.toString()),
                Pair("finger_removal", viewModel.fingerRemoval.value),
                Pair("crop", viewModel.curveCorrection.value),
                Pair("color_enhancement", viewModel.colorEnhancement.value),
                Pair("pptp", viewModel.pptp.value)
            )
            AnalyticsTracker.track(
                AnalyticsEvent.IMPORT_IMAGE_COMPLETE.toString(),
                mapOf("screen" to AnalyticsScreen.IMPORT_OPTIONS.toString(), *properties)
            )
        }
    }

    /**
     * Each URI is handled on its own, so one failure never stops the rest of the loop.
     */
    private suspend fun importPages(bookId: Long) {
        val pageDao = pageDao
        val lastOrder = pageDao.getLastOrder(bookId)
        val uris = sortedUris.map { it.uri }
        val failedList = mutableListOf<Uri>()

        uris.forEachIndexed { index, uri ->
            val imageIndex = index + 1
            val imageId = UUID.randomUUID().toString()
            val pageId = PageIds.create(bookId, imageId)
            val now = System.currentTimeMillis()

            // Images that failed to import do not take an order slot.
            val order = lastOrder + imageIndex.toFloat() - failedList.size
            // For the order above: with lastOrder 5 and three URIs where the second fails, the
            // first gets 6, the second tries 7 and is removed, and the third gets 5 + 3 - 1 = 7.
            // The states follow the toggles; curve correction leaves the page PreEnqueued for the
            // dewarp queue.
            val page = Page(
                pageId, now, order,
                OcrState.READY,
                if (viewModel.curveCorrection.value) BriderioState.PreEnqueued else BriderioState.Processed,
                if (viewModel.colorEnhancement.value) EnhanceState.ENHANCED else EnhanceState.ORIGINAL,
                if (viewModel.fingerRemoval.value) FingerState.REMOVED else FingerState.ORIGINAL,
                PageMark.NONE, 0L, PageVariant.ORIGINAL,
                if (viewModel.pptp.value) PptpState.DONE else PptpState.ORIGINAL
            )
            // The row exists before any file is written; the catch block deletes it again on
            // failure.
            pageDao.insert(page)

            val jpegFile = page.getPageFile()
            val thumbFile = page.getPageFile()
            var tempFile: File? = null

            try {
                // A URI is accepted if the resolver reports a type for it or it maps to an
                // existing file; otherwise the throw below sends it to the catch path.
                if (
                    contentResolver.getType(uri) != null
                    ||
                    UriFiles.toFile(uri).exists()
                ) {
                    // Checked before copying, so a full disk rolls the page back like any other
                    // failure.
                    if (FreeSpace.isInsufficient(3, 0L)) {
                        throw NotEnoughFreeSpaceException()
                    }

                    // tempFile is set through also so the finally block can delete it even if the
                    // copy or a decode throws.
                    val file = File.createTempFile("temp_", ".jpg").also { tempFile = it }
                    FileUtils.copyStream(contentResolver.openInputStream(uri), file)

                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    // Bounds-only decoding fills outWidth, outHeight and outMimeType without
                    // allocating pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.absolutePath, options)

                    val width: Int = options.outWidth
                    val height: Int = options.outHeight
                    val maxSize: Int = max(width, height)
                    val targetSize: Int = ImageSize.maxDimension()
                    // Small JPEGs are copied as they are; anything else is scaled and re-encoded.
                    if (maxSize <= targetSize && options.outMimeType == "image/jpeg") {
                        FileUtils.copyFile(file, jpegFile)
                    } else {
                        val bitmap: Bitmap = BitmapUtils.createScaledBitmap(file, targetSize)
                        // Saved at JPEG quality 95; the bitmap is recycled right after to free its
                        // pixel memory.
                        BitmapUtils.saveBitmap(bitmap, jpegFile, Bitmap.CompressFormat.JPEG, 95)
                        bitmap.recycle()
                    }

                    // Adds the import orientation to the existing EXIF rotation. For example, 270
                    // + 180 + 360 = 810 gives 90, and the +360 keeps a negative orientation
                    // positive: 0 - 90 + 360 = 270.
                    ExifUtils.setRotation(
                        jpegFile,
                        (ExifUtils.getRotation(jpegFile) + orientation + 360) % 360
                    )
                    ExifUtils.applyRotation(jpegFile)

                    // With curve correction on, the page goes to the dewarp queue with a done
                    // callback; otherwise the JPEG is copied straight to the thumbnail file.
                    if (viewModel.curveCorrection.value) {
                        BriderioQueue.getInstance().enqueue(
                            listOf(
                                PageRequests.create(page)
                            ),
                            ImportDewarpDoneCallback(page, 0)
                        )
                    } else {
                        FileUtils.copyFile(jpegFile, thumbFile)
                    }

                } else throw Exception("URI Invalid")
            } catch (e: Exception) {
                // Any exception is recorded, the files and row are removed, and the URI joins
                // failedList, which shifts the order of every later page.
                CrashReporter.getInstance().record(e)
                FileUtils.delete(jpegFile)
                FileUtils.delete(thumbFile)
                pageDao.delete(page)
                failedList.add(uri)
            } finally {
                tempFile?.delete()
            }

            // Progress counts failures too. With 3 URIs, the first step gives 1 / 3 * 100 = 33.3,
            // truncated to 33, and the last gives 100.
            val progress = ((index + 1) / sortedUris.size.toFloat() * 100).toInt()
            importProgress.i(progress)
        }
    }

    private fun sortUris() {
        // The file-name orders use comparatorFor(sort), and the modified orders compare
        // lastModified.
        val comparator = when (sort) {
            SortOrder.FILE_NAME_ASC -> sortedUris.sortedWith(comparatorFor(sort))
            SortOrder.FILE_NAME_DESC -> sortedUris.sortedWith(comparatorFor(sort))
            SortOrder.LAST_MODIFIED_ASC -> sortedUris.sortedBy { it.lastModified }
            SortOrder.LAST_MODIFIED_DESC -> sortedUris.sortedByDescending { it.lastModified }
        }
        // sortedBy and sortedByDescending are stable, so entries with equal timestamps keep their
        // previous relative order. The result replaces sortedUris with a new mutable list.
        sortedUris = comparator.toMutableList()
    }
}
