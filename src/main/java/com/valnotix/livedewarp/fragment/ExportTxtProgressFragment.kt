/*
 * Exports pages as text by running OCR over them, then opens a result screen that receives the
 * pages themselves. startExport asks the OCR runner for the pages. Once ids are ready it logs
 * their count and runs OCR with the base class listeners. Its own callback navigates when OCR
 * finishes and closes the activity on error.
 */
package com.valnotix.livedewarp.fragment

import analytics.Source
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.data.TxtExportOption
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.ImageMetadata
import extensions.getImageFile
import extensions.getOcrTaskRunner
import ocrtask.OcrTaskCallback
import java.util.UUID

class ExportTxtProgressFragment : ExportProgressFragment<TxtExportOption>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exportType = ExportType.TXT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.message.text = getString(R.string.exporting_text_files)
    }

    override fun startExport() {
        val activity = requireActivity()
        getOcrTaskRunner().requestOcr(activity, option.pages, "export_txt", event.screen.toString(), object : OcrTaskCallback {
            override fun onUuidsReady(uuids: List<UUID>) {
                val count = uuids.size
                val screen = event.screen.toString()
                val source = Source.EXPORT_TXT.toString()
                val bundle = Bundle()
                bundle.putInt("count", count)
                bundle.putString("screen", screen)
                bundle.putString("source", source)
                EventLogger.logEvent(bundle, "ocr")

                val adjustEvent = AdjustEvent("ADJUST_OCR_EVENT_TOKEN")
                Adjust.trackEvent(adjustEvent)

                // The base listeners receive this run's errors, success and completion, so success
                // also schedules the base class's delayed navigation.
                getOcrTaskRunner().runOcr(option.pages, onErrorListener, onSuccessListener, onCompleteListener)
            }

            override fun onOcrFinished() {
                navigateToResult()
            }

            override fun onOcrError() {
                activity.finish()
            }
        })
    }

    /**
     * fileSize is the UTF-8 byte length of every page's image comment, each followed by three
     * newlines. A page with no comment counts as three bytes, so pages with "ab" and with none
     * give 5 + 3 = 8.
     */
    override fun navigateToResult() {
        // Calculate file size
        event.fileSize = option.pages.joinToString("") { page ->
            ImageMetadata.readImageComment(getImageFile(page)).orEmpty() + "\n\n\n"
        }.toByteArray().size.toLong()

        val trigger = ShareTrigger.fromScreen(event.screen)
        val navController = findNavController()
        val action = ExportTxtProgressFragmentDirections.actionExportFinished(
            option.pages.toTypedArray(),
            outputUri,
            isShare,
            event,
            trigger
        )
        // Unlike the base version, this navigation has no fade animation and passes the pages
        // array instead of the export type.
        navController.navigate(action)
    }
}
