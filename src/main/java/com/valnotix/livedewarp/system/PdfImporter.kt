package com.valnotix.livedewarp.system

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.camera.AppDatabase
import app.backup.ImportTrigger
import app.storage.ImportUtils
import com.valnotix.livedewarp.fragment.BooksFragment
import model.Book

// Imports the pages of PDF files into a folder: pick() lets the user choose the PDFs, then imports
// them into [book] or, without one, into a new folder named after the first PDF.
object PdfImporter {

    /** Adds every page of the PDFs at [uris] to the folder [bookId]; runs off the UI thread. */
    @JvmStatic
    fun importInto(context: Context, bookId: Long, uris: List<Uri>) {
        ImportUtils.importPdfPages(context, bookId, uris, ImportTrigger.INTERNAL)
    }

    @JvmStatic
    fun pick(activity: AppCompatActivity, book: Book?, fragment: BooksFragment) {
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "import_pdf_library",
            ActivityResultContracts.GetMultipleContents()
        ) { uris ->
            launcher.unregister()
            if (uris.isNullOrEmpty()) return@register
            val bookId = book?.id ?: newFolder(activity, uris[0])
            fragment.importPdf(bookId, uris)
        }
        launcher.launch("application/pdf")
    }

    private fun newFolder(context: Context, uri: Uri): Long {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?.substringBeforeLast('.')
            ?: "PDF"
        val now = System.currentTimeMillis()
        return AppDatabase.get().bookDao().insertBook(Book(0, now, name, "", now, now, false))
    }
}
