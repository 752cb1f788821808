/*
 * Bottom sheet of actions for one page. The companion's show() builds the dialog, chooses which
 * action ids the layout's Flow references based on the page type, its status and the mode, hides
 * every other action view, disables some actions from the page's live state, and then displays the
 * sheet. A click on an action reaches onActionClick, which forwards it to the handler passed to
 * show() and then closes the sheet.
 */
package com.valnotix.livedewarp.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.scanner.R
import databinding.ActionItemBinding
import databinding.DialogPageActionsBinding
import device.isTabletSize
import pages.PageItem
import pages.PreviewPage
import pages.ScannedPage

class PageActionsDialog constructor(
    context: Context,
) : BottomSheetDialog(context, R.style.LBAppTheme_Dialog_BottomSheet), OnActionClickListener {

    /**
     * Inflated without a parent; show() makes this root the dialog's content.
     */
    val binding = DialogPageActionsBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Chooses which branch of show() decides visibility: BookPage follows the Flow's current ids,
     * and the two preview modes use their fixed lists.
     */
    enum class ActionMode {
        BookPage,
        PreviewImage,
        PreviewText
    }

    var listener: OnActionClickListener? = null

    companion object {

        /**
         * Used for scanned pages with status NONE. A Flow lays out the views it references in
         * array order, so the order of each list is the on-screen order.
         */
        private val bookPageActionIds = intArrayOf(
            R.id.action_import,
            R.id.action_ocr,
            R.id.action_share,
            R.id.action_export_pdf,
            R.id.action_delete,
            R.id.action_move,
            R.id.action_save_to_gallery,
            R.id.action_set_as_cover,
            R.id.action_export_txt,
            R.id.action_export_zip,
        )

        /**
         * Used for UNDECIDED scanned pages: there is no import action, and move comes first.
         */
        private val undecidedPageActionIds = intArrayOf(
            R.id.action_move,
            R.id.action_ocr,
            R.id.action_share,
            R.id.action_export_pdf,
            R.id.action_delete,
            R.id.action_save_to_gallery,
            R.id.action_set_as_cover,
            R.id.action_export_txt,
            R.id.action_export_zip,
        )

        /**
         * Image previews add crop and rescan.
         */
        private val previewImageActionIds = intArrayOf(
            R.id.action_crop,
            R.id.action_share,
            R.id.action_export_pdf,
            R.id.action_delete,
            R.id.action_move,
            R.id.action_save_to_gallery,
            R.id.action_rescan,
            R.id.action_export_txt,
            R.id.action_export_zip,
        )

        /**
         * Text previews start with copy.
         */
        private val previewTextActionIds = intArrayOf(
            R.id.action_copy,
            R.id.action_share,
            R.id.action_export_txt,
            R.id.action_delete,
            R.id.action_move,
            R.id.action_save_to_gallery,
            R.id.action_export_pdf,
            R.id.action_export_zip
        )

        fun show(
            context: Context,
            page: PageItem<Page>,
            handler: OnActionClickListener,
            actionMode: ActionMode,
        ): PageActionsDialog {
            return PageActionsDialog(context).apply {
                setContentView(binding.root)
                setCanceledOnTouchOutside(true)
                // Exposes the dialog to the layout's binding expressions.
                binding.dialog = this
                this.listener = handler

                // On tablet-sized windows the sheet opens fully expanded and skips the collapsed
                // state when it is dragged down.
                window?.let { window ->
                    val isTabletSize = window.windowManager.isTabletSize()
                    if (isTabletSize) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = true
                    }
                }

                (page as? ScannedPage)?.apply {
                    if (status == ScannedPage.PageStatus.NONE) {
                        binding.flow.referencedIds = bookPageActionIds
                    }
                    if (status == ScannedPage.PageStatus.UNDECIDED) {
                        binding.flow.referencedIds = undecidedPageActionIds
                    }
                }

                (page as? PreviewPage)?.apply {
                    if (actionMode == ActionMode.PreviewText) {
                        binding.flow.referencedIds = previewTextActionIds
                    }
                    if (actionMode == ActionMode.PreviewImage) {
                        binding.flow.referencedIds = previewImageActionIds
                    }
                }

                val viewGroup = binding.actionMenu
                val count = viewGroup.childCount

                if (count > 0) {
                    for (i in 0 until count) {
                        val v = viewGroup.getChildAt(i)
                        // The Flow helper itself must stay visible, so it is never hidden.
                        if (v.id == R.id.flow) continue

                        val condition = when (actionMode) {
                            ActionMode.BookPage -> {
                                (page as? ScannedPage)?.let { scannedPage ->
                                    if (scannedPage.status == ScannedPage.PageStatus.UNDECIDED && v.id == R.id.action_set_as_cover) {
                                        // An undecided page can become the cover only at position
                                        // 1. For example, position 1 leaves the action enabled and
                                        // position 3 disables it. This check runs only on the pass
                                        // for the set-as-cover view.
                                        binding.actionSetAsCover.isEnabled = scannedPage.position == 1
                                    }
                                    // A selected page disables every action except import.
                                    if (scannedPage.selectedState.value == true) {
                                        // 선택 상태이면 버튼을 비활성화
                                        binding.actionOcr.isEnabled = false
                                        binding.actionShare.isEnabled = false
                                        binding.actionExportPdf.isEnabled = false
                                        binding.actionDelete.isEnabled = false
                                        binding.actionMove.isEnabled = false
                                        binding.actionSaveToGallery.isEnabled = false
                                        binding.actionSetAsCover.isEnabled = false
                                        binding.actionExportTxt.isEnabled = false
                                        binding.actionExportZip.isEnabled = false
                                    }
                                    // While the page is processing, import and set-as-cover stay
                                    // disabled even if the checks above enabled them.
                                    if (scannedPage.processing.value == true) {
                                        binding.actionImport.isEnabled = false
                                        binding.actionSetAsCover.isEnabled = false
                                    }
                                }
                                // Visibility follows whichever ids the Flow holds now, including
                                // the layout's own ids when neither status branch matched.
                                binding.flow.referencedIds.contains(v.id)
                            }
                            ActionMode.PreviewImage -> {
                                // Preview modes use fixed lists whatever the page type, so
                                // PreviewImage shows crop and rescan even when the Flow was not
                                // changed.
                                previewImageActionIds.contains(v.id)
                            }
                            ActionMode.PreviewText -> {
                                previewTextActionIds.contains(v.id)
                            }
                        }
                        v.visibility = if (condition) View.VISIBLE else View.GONE
                    }
                }
            }.also(PageActionsDialog::show)
        }
    }

    /**
     * Children without an ActionItemBinding tag, such as the Flow, are skipped.
     */
    inline fun forEachActionView(block: (ActionItemBinding) -> Unit) {
        binding.actionMenu.children.forEach {
            val viewBinding = (it.getTag(R.id.dataBinding) as? ActionItemBinding) ?: return@forEach
            block(viewBinding)
        }
    }

    /**
     * The sheet closes after every click, even when no listener is set.
     */
    override fun onActionClick(v: View) {
        listener?.onActionClick(v)
        dismiss()
    }
}
