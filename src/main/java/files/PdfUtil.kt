package files

import android.content.Context
import android.net.Uri
import app.backup.ImportTrigger
import app.storage.ImportUtils

/** PDF import as the page list calls it (app.storage.ImportUtils does the work). */
object PdfUtil {
    /** Adds the pages of the PDFs [uris] to the folder [bookId]; throws on failure. */
    @JvmStatic
    fun importPdf(context: Context, bookId: Long, uris: List<Uri>, trigger: ImportTrigger) =
        ImportUtils.importPdfPages(context, bookId, uris, trigger)

    /** Same as importPdf (the files are PDFs). */
    @JvmStatic
    fun importFiles(context: Context, bookId: Long, uris: List<Uri>, trigger: ImportTrigger) =
        importPdf(context, bookId, uris, trigger)
}
