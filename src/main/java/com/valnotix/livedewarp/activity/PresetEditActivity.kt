package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.bookshelf.PresetEditViewModel
import app.databinding.ContentBinding
import app.dialog2.ThemedDialogBuilder
import app.listeners2.ViewClickListener
import com.valnotix.livedewarp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

// Adds or edits a file-name preset (the pattern export file names are made from). Extras (read by
// PresetEditViewModel): KEY_BOOK_TITLE, KEY_EDIT_PRESET_ID (null to add one), KEY_EDIT_MODE,
// KEY_EXPORT_TYPE. Save stores the preset; leaving with changes asks first.
@AndroidEntryPoint
class PresetEditActivity : Hilt_PresetEditActivity() {

    private val viewModel by viewModels<PresetEditViewModel>()

    lateinit var binding: ContentBinding

    fun viewModel(): PresetEditViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preset_edit)
        binding.lifecycleOwner = this
        binding.setDialog(viewModel)
        binding.toolbar.setNavigationOnClickListener { viewModel.requestClose() }
        binding.positiveButton.setOnClickListener(ViewClickListener(this, 4))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.requestClose()
        })
        lifecycleScope.launch { viewModel.close.collect { finish() } }
        lifecycleScope.launch { viewModel.presetSaved.collect { finish() } }
        lifecycleScope.launch {
            viewModel.showMessage.collect {
                Toast.makeText(this@PresetEditActivity, R.string.preset_name_required, Toast.LENGTH_SHORT).show()
            }
        }
        lifecycleScope.launch {
            viewModel.showDiscardDialog.collect {
                ThemedDialogBuilder(this@PresetEditActivity)
                    .setMessage(R.string.preset_discard_message)
                    .setPositiveButton(R.string.pdf_edit_discard) { _, _ -> viewModel.trackCancel() }
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
            }
        }
        lifecycleScope.launch {
            viewModel.showDeleteDialog.collect {
                ThemedDialogBuilder(this@PresetEditActivity)
                    .setMessage(R.string.preset_delete_message)
                    .setPositiveButton(R.string.remove) { _, _ -> viewModel.deletePreset() }
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
            }
        }
    }
}
