/*
 * Gathers import helpers: natural file-name sorting, cursor and date formatting, JSON hand-off
 * files under baseDir/serialized, and turning PDF pages into stored book pages. compareFileNames
 * depends on tokenize to split names into characters and digit runs before comparing them
 * pairwise. The serialized helpers come in pairs: saveSerialized or savePages writes a UTF-8 JSON
 * file, and loadSerialized or loadPages reads it back and deletes it, so each saved file loads
 * once. importPdfPages stores one JPEG and one Page row per PDF page, then logs one import event.
 */
package app.storage

import androidx.core.os.bundleOf
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.PptpState
import options.QualityLevel
import app.actions2.BooksFragmentCallback
import app.backup.ImportTarget
import app.backup.ImportTrigger
import app.camera.AppDatabase
import app.camera.InteropUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.storage.FolderTitleCallback as CallbackLambda
import app.ui.listeners.CaptureSizes
import app.ui.listeners.ConfirmDialogBuilder
import app.util3.AppUtils
import barcode.result.EmailType
import barcode.result.PhoneNumberType
import compose.input.InputUtils
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.PlanOwner
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import kotlin.Pair as Pair2
import fileio.OutputFiles
import settings.AppSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.text.format.DateFormat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

object ImportUtils {

    /**
     * A pool of one thread, so tasks submitted here run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(1)
    val retryDelays: Array<Int> = arrayOf(3, 10, 30)

    var enabled: Boolean = false

    var rootUri: Uri? = null

    var prefs: SharedPreferences? = null

    /**
     * Must be assigned before any serialized save, load or delete call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseDir: File

    // Natural ordering: runs of digits are compared by their numeric value.
    fun compareFileNames(str1: String, str2: String, sortOrder: SortOrder): Int {
        // md multiplies every return path, so DESCENDING is the exact reverse of ASCENDING.
        val md = when (sortOrder) {
            SortOrder.ASCENDING -> 1
            SortOrder.DESCENDING -> -1
        }
        val a2 = tokenize(str1)
        val b2 = tokenize(str2)
        var result = 0
        var i = 0
        val min = Integer.min(a2.size, b2.size)
        while (i < min) {
            // Example: "file2" against "file10" gives equal letters, then 2 against 10, so "file2"
            // sorts first, unlike plain string order.
            if (a2[i].type === CharKind.NUMERIC && b2[i].type === CharKind.NUMERIC) {
                if (a2[i].num != b2[i].num) {
                    result = a2[i].num.compareTo(b2[i].num)
                    break
                }
            } else if (a2[i].type === CharKind.CHARACTER && b2[i].type === CharKind.CHARACTER) {
                if (a2[i].character != b2[i].character) {
                    result = a2[i].character.compareTo(b2[i].character)
                    break
                }
            } else {
                // A number facing a character at the same position sorts first, e.g. "a1" against
                // "ab" returns -1 when ascending.
                return md * if (a2[i].type === CharKind.NUMERIC) -1 else 1
            }
            i++
        }
        if (result == 0) {
            // With all shared tokens equal, the shorter list sorts first, e.g. "img" before
            // "img2"; "img01" and "img1" both become i, m, g, 1 and compare as 0.
            result = a2.size - b2.size
        }
        return result * md
    }

    /**
     * File.delete returns false rather than throwing when the file is absent; thrown errors go to
     * InputUtils.toFailure.
     */
    fun deleteSerialized(filename: String) {
        val file = OutputFiles.resolve(OutputFiles.resolve(baseDir, "serialized"), filename)
        try {
            file.delete()
        } catch (th: Throwable) {
            InputUtils.toFailure(th)
        }
    }

    /**
     * Expects the MEDIA_COLUMNS projection; a null _ID yields null, a null name becomes "UNKNOWN"
     * and a null size stays -1. The _ID is only checked, never kept.
     */
    fun readFileInfo(cursor: Cursor): FileInfo? {
        var path: String? = null
        var displayName = "UNKNOWN"
        var size = -1L
        var columnIdx = cursor.getColumnIndex(FileInfo.MEDIA_COLUMNS[0])
        if (!cursor.isNull(columnIdx)) {
            path = cursor.getString(columnIdx)
        }
        if (path == null) return null
        columnIdx = cursor.getColumnIndex(FileInfo.MEDIA_COLUMNS[1])
        if (!cursor.isNull(columnIdx)) {
            displayName = cursor.getString(columnIdx) ?: "UNKNOWN"
        }
        columnIdx = cursor.getColumnIndex(FileInfo.MEDIA_COLUMNS[2])
        if (!cursor.isNull(columnIdx)) {
            size = cursor.getLong(columnIdx)
        }
        return FileInfo(displayName, size)
    }

    /**
     * getBestDateTimePattern orders the full month name and day for the first configured locale,
     * e.g. "March 5" in US English but "5 March" in British English.
     */
    fun formatMonthDay(cal: Calendar, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMMMd")
        return SimpleDateFormat(bestDateTimePattern, locale).format(cal.time)
    }

    /**
     * Recomputed on each read: LOW and MEDIUM use fixed capture widths, any other level the
     * display width.
     */
    val previewWidth: Int
        get() = when (AppSettings.qualityLevel()) {
            QualityLevel.LOW -> CaptureSizes.smallSize.width
            QualityLevel.MEDIUM -> CaptureSizes.mediumSize.width
            else -> InteropUtils.getDisplayWidth()
        }

    /**
     * The file is deleted only after a successful read and parse; on failure the error goes to
     * InputUtils.toFailure, null is returned and the file stays.
     */
    fun loadSerialized(clazz: Class<*>, filename: String): Any? {
        val file = OutputFiles.resolve(OutputFiles.resolve(baseDir, "serialized"), filename)
        try {
            val fromJson: Any? = JsonUtils.fromJson(
                clazz,
                OutputFiles.readText(file, kotlin.text.Charsets.UTF_8)
            )
            file.delete()
            return fromJson
        } catch (th: Throwable) {
            InputUtils.toFailure(th)
            return null
        }
    }

    fun loadPages(filename: String): List<Page>? {
        val file = OutputFiles.resolve(OutputFiles.resolve(baseDir, "serialized"), filename)
        try {
            val fromJsonList =
                JsonUtils.fromJsonList(
                    Page::class.java,
                    OutputFiles.readText(file, kotlin.text.Charsets.UTF_8)
                )
            file.delete()
            return fromJsonList
        } catch (th: Throwable) {
            InputUtils.toFailure(th)
            return null
        }
    }

    // Splits a string into single characters and whole digit runs.
    fun tokenize(str: String): ArrayList<SemanticChar> {
        val semanticCharList = ArrayList<SemanticChar>()
        // isDigit remembers whether the previous character was a digit, so consecutive digits
        // extend one NUMERIC token.
        var isDigit = false
        for (s in 0 until str.length) {
            val charAt = str[s]
            if (charAt.isDigit()) {
                if (!isDigit) {
                    semanticCharList.add(SemanticChar(CharKind.NUMERIC, "", 0))
                    isDigit = true
                }
                // Accumulates the run in base 10: "207" goes 2, 20, 207, and "007" ends as 7.
                semanticCharList.last().num = ((semanticCharList.last().num * 10)
                        + charAt.toString().toInt())
            } else {
                // Each non-digit is its own token and ends any digit run: "a12b" gives a, 12, b.
                semanticCharList.add(SemanticChar(CharKind.CHARACTER, charAt.toString(), -1))
                isDigit = false
            }
        }
        return semanticCharList
    }

    /**
     * Failures while rendering, saving or inserting one page are reported and that page's file
     * deleted, and the loop moves on; the free-space check instead throws and stops the whole
     * import.
     */
    fun importPdfPages(context: Context, bookId: Long, pdfUris: List<Uri>, trigger: ImportTrigger) {
        val dao = AppDatabase.getInstance().pageDao()
        // Positions continue after existing pages: with 3 pages, imports get 3.0, 4.0 and so on,
        // and only an inserted page advances it.
        var position = dao.countPagesOfBook(bookId.toString()).toFloat()
        var totalPages = 0
        val maxDim = 4032

        for (uri in pdfUris) {
            val resolver = context.contentResolver ?: return
            val pfd = resolver.openFileDescriptor(uri, "r") ?: return
            // If PdfRenderer rejects the descriptor it is closed here before rethrowing; otherwise
            // closing the renderer in the finally releases it.
            val renderer = try { PdfRenderer(pfd) } catch (e: Exception) { pfd.close(); throw e }
            try {
            val total = renderer.pageCount
            for (i in 0 until total) {
                val bookFileId = UUID.randomUUID()
                val file = BookFileUtils.allocateBookFile(bookId, bookFileId)
                val relativePath = BookFileUtils.getRelativeBookPath(file)!!
                // Checked before each page opens; the exception leaves the loop, the finally
                // closes the renderer and no event is logged.
                if (StorageUtils.isLowOnSpace(3, 0L)) throw NotEnoughFreeSpaceException()
                val pdfPage = renderer.openPage(i)
                var error: Exception? = null
                try {
                    // Render at 600 dpi (PDF units are 1/72 inch), capping the longest side.
                    var targetW = pdfPage.width * 600 / 72
                    var targetH = pdfPage.height * 600 / 72
                    val longestSide = Math.max(targetW, targetH)
                    // Example: an A4 page of 595x842 points gives 4958x7016; 7016 exceeds 4032, so
                    // both scale by 4032/7016 to about 2849x4032, keeping the aspect ratio.
                    if (longestSide > maxDim) {
                        val scale = maxDim.toDouble() / longestSide
                        targetW = (targetW * scale).toInt()
                        targetH = (targetH * scale).toInt()
                    }
                    val bitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // A new bitmap is transparent; the white fill gives the JPEG a white backdrop
                    // where the page paints nothing.
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

                    AppUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 95)
                    bitmap.recycle()

                    val p = Page(
                        relativePath,
                        Date().time,
                        position,
                        OcrState.READY,
                        BriderioState.Processed,
                        EnhanceState.ORIGINAL,
                        FingerState.ORIGINAL,
                        ColorTag.NONE,
                        0,
                        HandwritingRemovalState.ORIGINAL,
                        PptpState.ORIGINAL
                    )
                    dao.insert(p)
                    position += 1f
                } catch (e: Exception) {
                    error = e
                }
                if (error != null) {
                    CrashReporter.getInstance().recordException(error)
                    file.delete()
                }
                // PdfRenderer allows one open page at a time, so closing it on success and failure
                // alike lets the next openPage run.
                pdfPage.close()
            }
            totalPages += renderer.pageCount
            } finally {
                renderer.close()
            }
        }

        // Removed as it is read, so the source applies to one import only; a missing or non-string
        // value logs as "UNKNOWN".
        val source = PlanOwner.pendingValues.remove("import_source_pdf") as? String ?: "UNKNOWN"
        val target = ImportTarget.PDF.toString()
        val triggerName = trigger.toString()

        val bundle = bundleOf("target" to target, "source" to source)
        bundle.putInt("count", totalPages)
        bundle.putString("trigger", triggerName)
        bundle.putString("curve_correction", null)
        bundle.putString("color_enhancement", null)
        bundle.putString("finger_removal", null)
        bundle.putString("pptp", null)
        Analytics2.logEvent(bundle, "import")
    }

    /**
     * Write failures go to InputUtils.toFailure, but toJson runs outside the try, so a
     * serialization error reaches the caller.
     */
    fun saveSerialized(obj: Any?, clazz: Class<*>, filename: String) {
        val file = OutputFiles.resolve(OutputFiles.resolve(baseDir, "serialized"), filename)
        val json = JsonUtils.GSON.toJson(obj, clazz)
        try {
            file.parentFile?.mkdirs()
            OutputFiles.writeText(file, json, kotlin.text.Charsets.UTF_8)
        } catch (th: Throwable) {
            InputUtils.toFailure(th)
        }
    }

    fun savePages(filename: String, data: List<Page>) {
        val file = OutputFiles.resolve(OutputFiles.resolve(baseDir, "serialized"), filename)
        val gson = JsonUtils.GSON
        val type = ListTypeOf(Page::class.java)
        val json = gson.toJson(data, type)
        try {
            file.parentFile?.mkdirs()
            OutputFiles.writeText(file, json, kotlin.text.Charsets.UTF_8)
        } catch (th: Throwable) {
            InputUtils.toFailure(th)
        }
    }

    // Returns the first string resource whose format argument is not blank, else the default.
    fun resolveString(
        context: Context,
        args: Array<Pair2<Int, String?>>,
        defaultResId: Int
    ): String {
        var result: String? = null
        for (arg in args) {
            // Example: (r1, null), (r2, " "), (r3, "Report") skips the first two and returns r3
            // formatted with "Report"; no non-blank argument falls back to defaultResId.
            var format = arg.second
            if (format != null && format.isBlank()) format = null
            if (format != null) {
                result = context.getString(arg.first, format)
            }
            if (result != null) break
        }
        return result ?: context.getString(defaultResId)
    }

    /**
     * Tries the default name, then "name (1)", "name (2)" and onward until no book has that exact
     * title; with the first two taken it offers "name (2)" as the dialog's prefilled text.
     */
    fun createUntitledDocument(context: Context, title: String?, listener: BooksFragmentCallback?) {
        val defaultName = context.getString(2132018212)
        var name = defaultName
        var i = 1
        while (AppDatabase.getInstance().bookDao().getBookByTitle(name) != null) {
            name = String.format(Locale.US, "%s (%d)", defaultName, i)
            i++
        }
        val callback = CallbackLambda(title, listener, name, 5)
        val builder = ConfirmDialogBuilder(context)
        builder.setMessageDefault()
        builder.setHintDefault()
        builder.setTitle(2132017688)
        builder.setPositiveText(2132017182)
        builder.setNegativeDefault()
        builder.inputText = name
        builder.callback = callback
        builder.show()
    }

    /**
     * The when has no else, so a new EmailType constant breaks compilation until mapped here; null
     * maps to 3.
     */
    fun toLegacyFilterType(type: EmailType?): Int {
        return when (type) {
            EmailType.WORK -> 1
            EmailType.HOME -> 2
            null -> 3
        }
    }

    /**
     * Null maps to 7, and the values do not follow enum order, e.g. FAX maps to 13.
     */
    fun toLegacyPageSize(type: PhoneNumberType?): Int {
        return when (type) {
            PhoneNumberType.FAX -> 13
            PhoneNumberType.HOME -> 1
            PhoneNumberType.WORK -> 2
            PhoneNumberType.MOBILE -> 3
            null -> 7
        }
    }
}
