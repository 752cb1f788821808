/*
 * Starts a PDF export from the prepare screen once the user confirms. It gathers the pages,
 * filename, text and quality choices into an export option, and collects counts and flags about
 * the session into an EventExport. Both go into an Intent for ExportPdfActivity. The prepare
 * activity then reports success and closes.
 */
package app.ui.compose

import android.app.Activity
import android.content.Intent
import app.premium.PremiumStatus
import app.util.StorageStats
import app.util.putExportOption
import com.valnotix.livedewarp.activity.ExportPdfActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.data.PdfExportOption
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.system.ExportTarget
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PdfQuality

class DispatchLambda(
    private val activity: ExportPdfPrepareActivity,
    private val pages: List<Page>,
    private val filename: CharSequence,
    private val includeText: Boolean,
    private val quality: PdfQuality,
) : (Boolean, ExportTarget) -> Unit {

    override fun invoke(confirmed: Boolean, target: ExportTarget) {
        // A false confirmation does nothing, and the export target is never used in either case.
        if (confirmed) {
            // Sorting also removes duplicate indices, so {3, 1, 3} becomes 1, 3.
            val selected = activity.viewModel.selectedIndices.toSortedSet()
            // The pages go into a new ArrayList, so the option does not keep the caller's list
            // object.
            val option = PdfExportOption(ArrayList(pages), filename.toString(), includeText, quality)
            val screen = activity.screen
            val isRenamed = activity.defaultFilename != filename
            val pageCount = pages.size
            val freeSpace = StorageStats.freeSpace(true)
            val exportCount = PremiumStatus.getInstance().exportCount
            // Takes the fourth destructured component of each Page and counts pages whose OCR is
            // done.
            val ocrPageCount = pages.count { (_, _, _, ocrState) -> ocrState == OcrState.DONE }
            val isBatchExport = activity.isBatchExport
            val isOcrEnabled = activity.viewModel.isOcrEnabled
            val viewModel = activity.viewModel
            // Whether the user changed the page order
            val isReordered = viewModel.currentPages().zip(viewModel.originalPages)
                .any { (current, original) -> current.pageNo != original.pageNo }
            val pageSize = activity.viewModel.pageSize.flow.value
            // An empty selection is logged as "none"; otherwise {3, 1} gives "1,3".
            val selection = if (selected.isEmpty()) "none" else selected.joinToString(",")
            // This count is taken from the unsorted collection, so it includes any duplicates that
            // the sorted set dropped.
            val selectionCount = activity.viewModel.selectedIndices.size
            val event = EventExport(
                screen,
                "pdf",
                isRenamed,
                pageCount,
                0L,
                freeSpace,
                exportCount,
                0L,
                ocrPageCount,
                isBatchExport,
                null,
                isOcrEnabled,
                isReordered,
                pageSize,
                selection,
                selectionCount,
            )
            // The export screen is started before this one reports RESULT_OK and finishes, so the
            // caller learns of success only after the export screen has been launched.
            val intent = Intent(activity, ExportPdfActivity::class.java)
            intent.putExtra("KEY_EVENT", event)
            intent.putExtra("KEY_IS_SHARE", activity.isShare)
            putExportOption(intent, option)
            activity.startActivity(intent)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
