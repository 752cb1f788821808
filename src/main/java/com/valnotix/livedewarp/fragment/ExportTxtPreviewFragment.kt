package com.valnotix.livedewarp.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.actions2.ExportTxtAction
import app.databinding.TxtPreviewBaseBinding
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Preview of a TXT export, between the text recognition and the finish screen: shows the pages'
// text as it will be written, lets the user edit it, and writes the file on the action button.
// Arguments (ActionMoveToTxtPreview): pageList, outputUri, isShare, event, trigger.
class ExportTxtPreviewFragment : Fragment() {

    lateinit var binding: TxtPreviewBaseBinding
    lateinit var pages: List<Page>
    lateinit var outputUri: Uri
    var isShare = false
    var event: EventExport? = null
    var trigger: ShareTrigger? = null

    /** True while the text is being edited. */
    val editMode = MutableStateFlow(false)

    /** The same edit-mode state, as the back and cancel actions name it. */
    val authStateFlow: MutableStateFlow<Boolean>
        get() = editMode

    /** Set to true once the user asked to leave the export. */
    val closeRequested = MutableStateFlow<Boolean?>(null)

    /** The view that shows (and edits) the text. */
    val contentView: TextView
        get() = binding.mEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        pages = BundleCompat.getParcelableArray(args, "pageList", Page::class.java)
            ?.map { it as Page }.orEmpty()
        outputUri = BundleCompat.getParcelable(args, "outputUri", Uri::class.java)
            ?: throw IllegalArgumentException("outputUri is missing")
        isShare = args.getBoolean("isShare")
        event = BundleCompat.getParcelable(args, "event", EventExport::class.java)
        @Suppress("DEPRECATION")
        trigger = args.getSerializable("trigger") as ShareTrigger?
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = requireActivity() as ExportTxtActivity
                // While editing, Back leaves the editing (asking when the text changed); otherwise it asks
                // before leaving the export.
                ExportTxtAction(editMode.value, this@ExportTxtPreviewFragment, activity).invoke()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_export_txt_preview, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        binding.setLoading(false)
        if (savedInstanceState == null) contentView.text = buildText()
        binding.mCountText.text = resources.getQuantityString(R.plurals.export_txt_page_count, pages.size, pages.size)
        viewLifecycleOwner.lifecycleScope.launch {
            editMode.collect { editing -> binding.mEditor.isEnabled = editing }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            closeRequested.collect { close -> if (close == true) requireActivity().finish() }
        }
        return binding.root
    }

    /** The text of every page, in order, as the TXT file holds it. */
    fun buildText(): String = pages.joinToString("\n\n\n") { page ->
        OcrTextFiles.readText(page)
    }

    /** The text as it stands in the editor. */
    fun editedText(): String = binding.mEditor.text.toString()

    /** Writes the text to the output file and goes on to the finish screen. */
    fun onActionButtonClick() {
        binding.setLoading(true)
        try {
            requireContext().contentResolver.openOutputStream(outputUri)?.use { output ->
                output.write(editedText().toByteArray(Charsets.UTF_8))
            } ?: throw java.io.IOException("Cannot write $outputUri")
        } catch (e: Exception) {
            binding.setLoading(false)
            Toast.makeText(requireContext(), R.string.export_txt_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val export = event ?: return
        val shareTrigger = trigger ?: return
        findNavController().navigate(ExportProgressFragmentDirections.actionExportFinished(outputUri, ExportType.TXT, isShare, export, shareTrigger))
    }
}
