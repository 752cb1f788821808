/*
 * Writes pages into a zip archive at the output Uri using a background task, and logs the export
 * before showing the result. startExport hands the base class listeners to ZipExportTask and
 * stores the task so it can be cancelled. navigateToResult records the event to EventLogger,
 * Adjust and AnalyticsTracker, then calls the base navigation.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ZipExportOption
import com.valnotix.livedewarp.system.EventLogger
import events.ExportAnalyticsEvent
import tracking.AnalyticsTracker
import zip.ZipExportTask
import java.lang.ref.WeakReference

class ExportZipProgressFragment : ExportProgressFragment<ZipExportOption>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exportType = ExportType.ZIP
    }

    override fun startExport() {
        val context = requireContext()
        // The task gets a WeakReference to the context rather than a strong one. A failure goes to
        // the error listener (a message, and the export screen closes).
        val task = ZipExportTask(WeakReference(context), onProgressListener, onSuccessListener, onErrorListener)
        task.execute(option.pages, outputUri, 0)
        // Stored after execute so that onDestroy or the activity's export callback can cancel it.
        this.task = task
    }

    override fun navigateToResult() {
        // The same event fields are logged twice: once as a flat bundle, where the filename flag
        // becomes a string, and once as an ExportAnalyticsEvent that also carries the page and
        // text edit flags.
        val export = event
        val bundle = Bundle()
        bundle.putString("screen", export.screen.toString())
        bundle.putString("target", export.target)
        bundle.putString("is_filename_modified", export.isFilenameModified.toString())
        bundle.putInt("page_count", export.pageCount)
        bundle.putLong("file_size", export.fileSize)
        bundle.putLong("storage_left", export.storageLeft)
        bundle.putInt("ocr_left", export.ocrLeft)
        bundle.putLong("elapsed_time", export.elapsedTime)
        bundle.putInt("page_with_text_count", export.pageWithTextCount)
        EventLogger.logEvent(bundle, "export")

        val adjustEvent = AdjustEvent("ADJUST_EXPORT_EVENT_TOKEN")
        Adjust.trackEvent(adjustEvent)

        val screenName = event.screen.toEventName()
        val target: String = event.target
        val filenameModified = event.isFilenameModified
        val pageCount = event.pageCount
        val fileSize = event.fileSize
        val storageLeft = event.storageLeft
        val ocrLeft = event.ocrLeft
        val elapsedTime = event.elapsedTime
        val pageWithTextCount = event.pageWithTextCount
        val arePagesModified = event.arePagesModified
        val areTextsEdited = event.areTextsEdited

        AnalyticsTracker.track(
            ExportAnalyticsEvent(
                screenName, target, pageCount, fileSize, storageLeft, ocrLeft, elapsedTime, filenameModified,
                pageWithTextCount, areTextsEdited, arePagesModified
            )
        )

        // The base call does the fading navigation only after all logging is done.
        super.navigateToResult()
    }
}
