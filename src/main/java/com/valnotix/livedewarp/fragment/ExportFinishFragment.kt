package com.valnotix.livedewarp.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ExportFinishBinding
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport

// Last screen of an export (ExportActivity's graph): tells that the file was written, with its
// name and size, and offers to share or open it. Arguments (ActionMoveToExportFinish): outputUri,
// exportType, isShare (the share sheet opens at once), event, trigger.
class ExportFinishFragment : Fragment() {

    lateinit var binding: ExportFinishBinding
    lateinit var outputUri: Uri
    lateinit var exportType: ExportType
    var isShare = false
    var event: EventExport? = null
    var trigger: ShareTrigger? = null

    private var shareOffered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        outputUri = BundleCompat.getParcelable(args, "outputUri", Uri::class.java)
            ?: throw IllegalArgumentException("outputUri is missing")
        @Suppress("DEPRECATION")
        exportType = args.getSerializable("exportType") as ExportType
        isShare = args.getBoolean("isShare")
        event = BundleCompat.getParcelable(args, "event", EventExport::class.java)
        @Suppress("DEPRECATION")
        trigger = args.getSerializable("trigger") as ShareTrigger?
        shareOffered = savedInstanceState?.getBoolean("KEY_SHARE_OFFERED") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_export_finish, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        binding.titleText.text = getString(R.string.export_finished_title, exportType.displayedText)
        binding.countText.text = displayName()
        binding.sizeText.text = fileSize()?.let { Formatter.formatShortFileSize(requireContext(), it) }.orEmpty()
        binding.shareButton.setOnClickListener { share() }
        binding.saveButton.setOnClickListener { finishExport() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // An export started from a share action opens the share sheet once, by itself.
        if (isShare && !shareOffered) {
            shareOffered = true
            share()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("KEY_SHARE_OFFERED", shareOffered)
    }

    /** Opens the share sheet with the exported file. */
    fun share() {
        val send = Intent(Intent.ACTION_SEND)
        send.type = requireContext().contentResolver.getType(outputUri) ?: "application/octet-stream"
        send.putExtra(Intent.EXTRA_STREAM, outputUri)
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.export_share_title)))
    }

    /** This screen's analytics events (export_completed); the binding logs DONE with it. */
    val eventLogger = analytics.AmplitudeLogger(com.valnotix.livedewarp.system.AnalyticsScreen.EXPORT_COMPLETED)

    /** Opens the exported file in an app that views its type (the binding's open buttons). */
    fun openResult() {
        val view = Intent(Intent.ACTION_VIEW)
        view.setDataAndType(outputUri, requireContext().contentResolver.getType(outputUri) ?: "application/octet-stream")
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(view, null))
        } catch (e: android.content.ActivityNotFoundException) {
            android.util.Log.w("ExportFinishFragment", "no app opens " + outputUri, e)
        }
    }

    /** Closes the export screens, telling the caller the export was made. */
    fun finishExport() {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun displayName(): String =
        queryColumn(OpenableColumns.DISPLAY_NAME) ?: outputUri.lastPathSegment.orEmpty()

    private fun fileSize(): Long? = queryColumn(OpenableColumns.SIZE)?.toLongOrNull()

    private fun queryColumn(column: String): String? = try {
        requireContext().contentResolver.query(outputUri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
