/*
 * Handles the confirm click of a delete dialog for one of two fragments, picked by kind: 0 deletes
 * a list of books from BooksFragment, and any other value runs the delete work of TrashFragment.
 * Both branches pass the work to AndroidUtils.runWithProgress with a progress message and a
 * callback bound to the fragment. arg must match kind, a List<Book> for 0 and a Context otherwise,
 * or the casts throw ClassCastException.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import app.actions2.BooksFragmentCallback
import app.actions2.TrashFragmentCallback
import app.camera.AppDatabase
import input.ime.AndroidUtils
import model.Book
import util.AppUtils

class ConfirmDeleteClickListener(
    val fragment: androidx.fragment.app.Fragment,
    val arg: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val self = fragment as BooksFragment
                val items = arg as List<Book>
                val context = self.requireContext()
                val pageDao = AppDatabase.getInstance().pageDao()
                val bookDao = AppDatabase.getInstance().bookDao()
                // Deletion starts only when the fragment is at least RESUMED; in any earlier state
                // the click still clears the selection and logs below.
                if (self.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    // A lone item with id 1 is not deleted; a message is shown instead
                    if (items.size == 1 && items[0].id == 1L) {
                        AppUtils.showToast(context, 2132019113)
                    } else {
                        val activity = self.requireActivity()
                        val message = self.getString(2132018573)
                        AndroidUtils.runWithProgress(
                            activity,
                            message,
                            `BooksFragment$deleteFolders$1`(items, context, self, pageDao, bookDao, null),
                            BooksFragmentCallback(self, 2)
                        )
                    }
                }
                // These steps run whether or not deletion started, including the lone id-1 case,
                // so the logged count is items.size even when nothing was removed.
                self.selection.clear()
                self.exitEditMode()
                Analytics.log(AnalyticsEvent.DELETE_FOLDER_COMPLETE, "count" to items.size)
            }
            else -> {
                // Every kind other than 0 lands here, so the fragment must then be a
                // TrashFragment.
                val self = fragment as TrashFragment
                val context = arg as Context
                val activity = self.requireActivity()
                val message = self.getString(2132018573)
                AndroidUtils.runWithProgress(
                    activity,
                    message,
                    `TrashFragment$showDeleteConfirmDialog$1$1`(self, context, null),
                    TrashFragmentCallback(self, 0)
                )
            }
        }
    }

}
