package com.valnotix.livedewarp.fragment

import android.os.Bundle
import app.actions3.SimpleCallback
import app.export2.ExportTask
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.PdfExportOption
import com.valnotix.livedewarp.event.EventExport
import java.lang.ref.WeakReference
import app.actions2.ExportProgressListener as ProgressAnimator

// Progress screen of a PDF export: writes the chosen pages into the PDF with ExportTask, at the
// option's quality, then goes on to the finish screen. Without a subscription the exported pages
// are counted when the export completes (ExportProgressListener).
class ExportPdfProgressFragment : ExportProgressFragment<PdfExportOption>() {

    /** Hears the export's end: success or the error that stopped it. */
    val listener by lazy { ExportProgressListener(this) }

    /** The export being run, with its page count. */
    fun getPageSource(): EventExport = event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exportType = ExportType.PDF
    }

    override fun startExport() {
        val context = requireContext()
        val task = ExportTask(WeakReference(context), ProgressAnimator(this, 0), listener as SimpleCallback, listener)
        // (pages, output, temporary directory, quality, grayscale)
        task.execute(option.pages, outputUri, context.cacheDir, option.quality, option.grayscale)
        this.task = task
    }
}
