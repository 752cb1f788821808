package app.listeners2

import android.os.Bundle
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.fragment.PdfPageListDialog

/**
 * A tap in the PDF export's page list (debounced by the row binding): kind 2 opens the page
 * preview (PdfPageListDialog) at the first page, unless a dialog is already showing.
 */
class ExportPdfPrepareAction(private val activity: ExportPdfPrepareActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val fm = activity.supportFragmentManager
                if (fm.isStateSaved || fm.fragments.isNotEmpty()) return
                val dialog = PdfPageListDialog()
                dialog.arguments = Bundle().apply { putInt("KEY_POSITION", 1) }
                dialog.show(fm, null)
            }
            else -> {}
        }
    }
}
