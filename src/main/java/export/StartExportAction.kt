// What the PDF export button runs once the file name and the free
// quota passed (ExportPdfPrepareBinding2): starts ExportPdfActivity with the chosen pages, file name
// and settings, and closes the prepare screen with RESULT_OK.
package export

import android.app.Activity
import android.content.Intent
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality
import com.valnotix.livedewarp.activity.ExportActivity
import com.valnotix.livedewarp.activity.ExportPdfActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import app.camera.WidgetUtils
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.data.PdfExportOption

class StartExportAction(
    private val activity: ExportPdfPrepareActivity,
    private val pages: List<Page>,
    private val filename: CharSequence,
    /** The prepare screen's size-saving setting (PdfExportOption's flag). */
    private val optimized: Boolean,
    private val quality: PdfQuality,
) : () -> Any? {
    override fun invoke(): Any? {
        // The option holds its own copy of the page list.
        val option = PdfExportOption(ArrayList(pages), filename.toString(), optimized, quality)
        val intent = Intent(activity, ExportPdfActivity::class.java)
        // Handed over as ExportActivity reads it (like the TXT and ZIP exports), with the event
        // that the progress screen logs.
        WidgetUtils.saveOptionToIntent(intent, option)
        intent.putExtra(ExportActivity.KEY_EVENT, EventExport(activity.screen, "pdf", pageCount = pages.size))
        intent.putExtra(ExportActivity.KEY_IS_SHARE, activity.isShare)
        activity.startActivity(intent)
        // The result must be set before finish for the caller to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        return Unit
    }
}
