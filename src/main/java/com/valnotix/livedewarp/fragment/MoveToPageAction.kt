/*
 * Starts the move of page with item, chosen from an ImageTextPageListDialog, through
 * AndroidUtils.runWithProgress under a progress message, and PageListDialogCallback(6, dialog)
 * receives the result. requireActivity throws if the dialog is not attached.
 */
package com.valnotix.livedewarp.fragment

import app.actions2.PageListDialogCallback
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import input.ime.AndroidUtils
import model.Book

class MoveToPageAction(
    val dialog: ImageTextPageListDialog,
    val page: Page,
    val item: Book
) : () -> Unit {
    override fun invoke() {
        val activity = dialog.requireActivity()
        val message = dialog.getString(2132018573)
        AndroidUtils.runWithProgress(
            activity,
            message,
            `ImageTextPageListDialog$onClickMove$1$1$1`(page, item, dialog, null),
            PageListDialogCallback(6, dialog)
        )
    }

}
