/*
 * Exports the selected pages as a DOCX file and reports progress, success or failure through
 * listeners inherited from ExportProgressFragment. startExport first suspends until OCR of
 * option.pages finishes, is skipped or is canceled. It then reads each page's stored data, streams
 * it through DocxWriter into outputUri, and makes the file visible in the media store.
 * navigateToResult then sends the export details to two analytics sinks and opens the format
 * screen with the same uri, export type and event.
 */
package com.valnotix.livedewarp.fragment

import analytics.OcrSource
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.DocxExportOption
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import coroutine.FragmentScopes
import databinding.FragmentExportProgressBinding
import docx.DocxProgressListener
import docx.DocxWriter
import events.DocumentExportedEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import listener.OcrFinishListener
import logging.ErrorLogger
import navargs.ExportFormatFragmentArgs
import ocr.OcrTaskRunner
import app.camera.getPageFile
import com.valnotix.livedewarp.system.ImageMetadata
import ocrtask.OcrRunnerCallback
import analytics.EventTracker
import app.storage.MediaFiles
import kotlin.coroutines.resume

class ExportDocxProgressFragment : ExportProgressFragment<DocxExportOption>(0) {
    /**
     * IO dispatcher because the DOCX is written here. Any uncaught failure is logged and then
     * reported as a failed export through onErrorListener.
     */
    private val scope = lifecycleScope + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        ErrorLogger.record(throwable)
        onErrorListener(Exception(throwable))
    }

    init {
        // Set at construction so that navigateToResult passes DOCX as the export type to the next
        // screen.
        exportType = ExportType.DOCX
    }

    override fun startExport() {
        scope.launch {
            // Wait until OCR of the pages has finished, was skipped or was canceled
            suspendCancellableCoroutine<Unit> { continuation ->
                val activity = requireActivity()
                // Only these callbacks resume the continuation, so nothing below runs until one of
                // them fires.
                OcrTaskRunner.getInstance().run(activity, option.pages, "export_docx", event.screen.toString(), object : OcrRunnerCallback {
                    override fun onCanceled() {
                        continuation.resume(Unit)
                        // A cancel also closes the hosting activity, not just this screen.
                        activity.finish()
                    }

                    override fun onSkipped() {
                        continuation.resume(Unit)
                    }

                    // When OCR jobs are dispatched, the coroutine does not resume yet. The job
                    // count is logged with the screen and source, and resuming waits for observe
                    // to report that OCR of the pages has finished.
                    override fun onDispatched(uuids: List<String>) {
                        val size = uuids.size
                        val screen = event.screen
                        val bundle = Bundle()
                        bundle.putInt("count", size)
                        bundle.putString("screen", screen.toString())
                        bundle.putString("source", OcrSource.EXPORT_DOCX.toString())
                        EventLogger.logEvent(bundle, "ocr")
                        Adjust.trackEvent(AdjustEvent("nrlrzo"))
                        // observe is also given the error and complete listeners, so it can report
                        // through them as well as through onOcrFinished.
                        OcrTaskRunner.getInstance().observe(option.pages, onErrorListener, object : OcrFinishListener {
                            override fun onOcrFinished() {
                                continuation.resume(Unit)
                            }
                        }, onCompleteListener)
                    }
                })
            }

            // If openOutputStream returns null, the write is skipped. use closes the stream
            // whether DocxWriter returns or throws.
            requireContext().contentResolver.openOutputStream(outputUri)?.use {
                // All pages' data is read with map before writing starts, so each page file is
                // read once, in page order.
                DocxWriter.write(option.pages.map { p -> ImageMetadata.readPageData(p.getPageFile()) }, it, object : DocxProgressListener {
                    override fun onProgress(progress: Float) {
                        // Progress from the writer is relaunched on a fragment scope rather than
                        // calling the listener from inside the writer's callback.
                        FragmentScopes.of(this@ExportDocxProgressFragment).launch {
                            onProgressListener.onProgress(progress)
                        }
                    }
                })
            }

            // Make the written file visible to other apps
            val context = requireContext()
            val uri = outputUri
            val type = OutputType.DOCX
            // From API 29, the entry is published by setting is_pending to 0 on its MediaStore
            // row. Older versions resolve a file path and hand it to the media scanner with the
            // DOCX mime type. If no path resolves, no scan is made.
            if (Build.VERSION.SDK_INT >= 29) {
                val contentResolver = context.contentResolver
                val values = ContentValues()
                values.put("is_pending", 0)
                contentResolver.update(uri, values, null, null)
            } else {
                val path = MediaFiles.getFilePath(context, uri)
                if (path != null) {
                    MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(type.mimeType), null)
                }
            }
            // Reached only after the wait, the write and the publish step have all returned
            // without throwing.
            onSuccessListener.onSuccess()
        }
    }

    override fun navigateToResult() {
        val export = event
        val bundle = Bundle()
        bundle.putString("screen", export.screen.toString())
        bundle.putString("target", export.target)
        bundle.putInt("page_count", export.pageCount)
        bundle.putLong("storage_left", export.storageLeft)
        bundle.putInt("ocr_left", export.ocrLeft)
        bundle.putLong("elapsed_time", export.elapsedTime)
        // Logged under the name "export", using the fields collected in event.
        EventLogger.logEvent(bundle, "export")

        // The same export details go to EventTracker as a typed event, with extra fields such as
        // file size, text page count and edit flags.
        EventTracker.track(
            DocumentExportedEvent(
                event.screen.label(),
                event.target,
                event.pageCount,
                event.fileSize,
                event.storageLeft,
                event.ocrLeft,
                event.elapsedTime,
                event.isFilenameModified,
                event.pageWithTextCount,
                event.areTextsEdited,
                event.arePagesModified
            )
        )

        // The share trigger is derived from the screen the export started on and is passed on with
        // the navigation arguments.
        val trigger = ShareTrigger.fromScreen(event.screen)
        findNavController().navigate(
            R.id.action_exportDocxProgressFragment_to_exportFormatFragment,
            ExportFormatFragmentArgs(outputUri, exportType, isShare, event, trigger).toBundle()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The shared binding is cast to the export progress layout so its title can be set.
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentExportProgressBinding).title.setText(getString(R.string.importing_pdf))
    }
}
