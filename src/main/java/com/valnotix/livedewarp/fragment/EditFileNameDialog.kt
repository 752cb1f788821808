// The file-name dialog of an export (written from its callers: the Hilt graph names it
// through EditFileNameDialog_GeneratedInjector, app/actions2/EditFileInsetsListener keeps it above the
// keyboard). Its view model (app/bookshelf/FilenameViewModel) and binding (FilenameEditBinding,
// layout dialog_edit_file_name) do the work: the name field with its chips, the saved file-name
// formats (presets), cancel, done. The dialog joins them to the field and hands the chosen name to
// its caller as a fragment result under KEY_REQUEST_KEY: KEY_FILENAME and KEY_FILENAME_TYPE (what
// ExportPdfPrepareListener type 0 reads). "Edit file name formats" opens PresetSettingsActivity.
package com.valnotix.livedewarp.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.actions2.EditFileInsetsListener
import app.bookshelf.FilenameViewModel
import app.databinding.FilenameEditBinding
import app.pattern.Chip
import app.text.FilenameError
import app.text.ChipSpan
import chip.ChipFormatter
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.PresetSettingsActivity
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import dagger.hilt.android.AndroidEntryPoint
import event.FilenameType
import kotlinx.coroutines.launch
import validation.FilenameCheck

@AndroidEntryPoint
class EditFileNameDialog : Hilt_EditFileNameDialog() {
    companion object {
        const val KEY_REQUEST_KEY = "KEY_REQUEST_KEY"

        /** Keeps the dialog's content above the keyboard and the system bars (they pad the root). */
        @JvmStatic
        fun applyWindowInsets(dialog: EditFileNameDialog, view: View, insets: WindowInsets): WindowInsets {
            val bars = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                .getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * The dialog for a file of [exportType] now named [filename]; [originFilename] is the name
         * it had at first (the folder's title, [bookTitle]).
         */
        fun newInstance(
            requestKey: String,
            filename: CharSequence,
            originFilename: CharSequence,
            bookTitle: String,
            exportType: ExportType,
            filenameType: FilenameType,
        ): EditFileNameDialog = EditFileNameDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_REQUEST_KEY, requestKey)
                putCharSequence("KEY_FILENAME", filename)
                putCharSequence("KEY_ORIGIN_FILENAME", originFilename)
                putString("KEY_BOOK_TITLE", bookTitle)
                putSerializable("KEY_EXPORT_TYPE", exportType)
                putSerializable("KEY_FILENAME_TYPE", filenameType)
            }
        }
    }

    val viewModel: FilenameViewModel by viewModels()

    lateinit var binding: FilenameEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_edit_file_name, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFormState(viewModel)
        // The export button finishes the name as Done does.
        binding.submitButton.setOnClickListener(binding.clickCallback6)
        binding.root.setOnApplyWindowInsetsListener(EditFileInsetsListener(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = binding.inputField
        field.setText(viewModel.filename)
        field.setSelection(field.length())
        // The binding reads the name (and its preset and chip spans) from the view model.
        viewModel.previewFilename.value = field.text!!
        field.doAfterTextChanged {
            if (it != null) viewModel.previewFilename.value = it
            binding.inputLayout.error = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.selectedFormatState.collect { insertChip(it) } }
                launch {
                    viewModel.dateFormatState.collect {
                        field.setText(it)
                        field.setSelection(field.length())
                    }
                }
                launch { viewModel.separatorState.collect { dismiss() } }
                launch { viewModel.dateStyleState.collect { openPresets() } }
                launch { viewModel.paddingState.collect { handOnName() } }
            }
        }
    }

    /** A chip goes in at the cursor: the text it stands for today, drawn as the chip. */
    private fun insertChip(chip: Chip) {
        val field = binding.inputField
        val text = field.text ?: return
        val value = ChipFormatter.format(chip, viewModel.bookTitle)
        val start = field.selectionStart.coerceIn(0, text.length)
        val end = field.selectionEnd.coerceIn(start, text.length)
        text.replace(start, end, value)
        val margin = if (start == 0) 0 else (2 * resources.displayMetrics.density).toInt()
        text.setSpan(ChipSpan(requireContext(), margin, chip), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        field.setSelection(start + value.length)
    }

    /** The saved file-name formats, where they are added, changed and ordered. */
    private fun openPresets() {
        startActivity(
            Intent(requireContext(), PresetSettingsActivity::class.java)
                .putExtra("KEY_BOOK_TITLE", viewModel.bookTitle)
                .putExtra("KEY_EXPORT_TYPE", viewModel.exportType as java.io.Serializable)
        )
    }

    /**
     * Done: the name as it stands goes to the caller, and the dialog closes. A blank name is
     * refused (FilenameCheck's FILENAME_EMPTY): the dialog stays open and says so under the field.
     */
    private fun handOnName() {
        val name = viewModel.previewFilename.value.toString()
        val type = MediaStoreHelper.OutputType.valueOf(viewModel.exportType.name)
        if (FilenameCheck(requireContext(), name, type, listOf(FilenameError.FILENAME_EMPTY)).validate().isFailure) {
            binding.inputLayout.error = getString(R.string.filename_error_empty)
            return
        }
        val result = Bundle()
        result.putCharSequence("KEY_FILENAME", name)
        result.putSerializable("KEY_FILENAME_TYPE", viewModel.filenameType.value)
        parentFragmentManager.setFragmentResult(requireArguments().getString(KEY_REQUEST_KEY)!!, result)
        dismiss()
    }
}
