package com.valnotix.livedewarp.activity

import com.valnotix.livedewarp.fragment.OcrTextFiles
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.EditOcrTextBinding
import app.listeners2.EditOcrDialogClickListener
import app.listeners2.EditOcrScrollTask
import app.listeners2.EditOcrTextClickListener
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment

// Full-screen editor of a page's recognised text, opened from the page viewer. Arguments: KEY_PAGE
// (the page) and KEY_ORIGINAL_SCROLL_Y (where the viewer's text was scrolled). Save writes the text
// back to the page (EditOcrTextClickListener), Cancel asks before dropping changes.
class EditOcrTextDialogFragment : DialogFragment() {

    /** The host of the editor: its page detail is reloaded after a save. */
    interface Listener {
        val detailFragment: ImageTextPageDetailFragment
    }

    lateinit var binding: EditOcrTextBinding
    lateinit var page: Page

    /** The text the editor opened with; Revert restores it. */
    var originalContent: String = ""

    /** The scroll position to restore in the editor (from the viewer, or saved state). */
    var savedScrollY = 0

    var listener: Listener? = null

    /** Gets the editor's scroll position when it closes, so the viewer can follow it. */
    var onEditFinished: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        page = args.getParcelable("KEY_PAGE") ?: throw IllegalArgumentException("KEY_PAGE is missing")
        savedScrollY = savedInstanceState?.getInt("KEY_SCROLL_Y") ?: args.getInt("KEY_ORIGINAL_SCROLL_Y", 0)
        listener = (parentFragment as? Listener) ?: (activity as? Listener) ?: viewerListener()
    }

    /**
     * Opened from the page viewer (ImageTextPageListDialog, the parent): the viewer's detail of this
     * page is the one to reload after a save.
     */
    private fun viewerListener(): Listener? {
        val viewer = parentFragment ?: return null
        return object : Listener {
            override val detailFragment: ImageTextPageDetailFragment
                get() = viewer.childFragmentManager.fragments
                    .filterIsInstance<ImageTextPageDetailFragment>()
                    .first { it.page.path == page.path }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_ocr_text, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setDialog(this)
        originalContent = OcrTextFiles.readText(page)
        if (savedInstanceState == null) binding.textInput.setText(originalContent)
        binding.cancelButton.setOnClickListener(EditOcrTextClickListener(this, 0))
        binding.saveButton.setOnClickListener(EditOcrTextClickListener(this, 1))
        binding.appBar.setNavigationOnClickListener(EditOcrTextClickListener(this, 2))
        // Restores the scroll once the text is laid out, with the cursor on the first visible line.
        binding.scrollView.post(EditOcrScrollTask(this, 0))
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) outState.putInt("KEY_SCROLL_Y", binding.scrollView.scrollY)
    }

    /** Saves the text as it is now (the Save button's action). */
    fun saveEdit() {
        EditOcrTextClickListener(this, 1).onClick(binding.saveButton)
    }

    /** Closes the editor; asks first when the text was changed. */
    fun onClickCancel() {
        if (binding.textInput.text.toString() == originalContent) {
            dismissInternal(false, false)
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.edit_text_save_changes)
            .setPositiveButton(R.string.edit_text_save, EditOcrDialogClickListener(this, 0))
            .setNegativeButton(R.string.edit_text_discard) { _, _ -> dismissInternal(false, false) }
            .show()
    }

    /** Closes the editor, telling onEditFinished where the text was scrolled. */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        onEditFinished?.invoke(binding.scrollView.scrollY)
        if (fromOnDismiss) return
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
