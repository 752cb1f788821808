/*
 * Handles the camera screen's folder popup. Selecting a folder switches the activity's current
 * book after a delay. Moving opens the library activity for the given book. Show-all opens a
 * folder picker dialog whose result goes back through onSelectFolder. Each action logs a gesture
 * event tagged with its source and the camera.folder screen.
 */
package com.valnotix.livedewarp.activity

import a5.BundleBuilder
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.system.helper.FolderSelectPopupHelper
import com.valnotix.scanner.R
import model.Book
import vb.SelectBookRunnable

class OnClickPreviewBookListener(
    private val activity: MainActivityLB
) : FolderSelectPopupHelper.Listener {
    override fun onSelectFolder(book: Book) {
        // Choosing the book that is already current returns early, so nothing is scheduled and no
        // event is logged.
        activity.book?.let { cur ->
            if (cur.id == book.id) {
                return // already the current folder
            }
        }
        // The switch runs on the main handler 500 ms later instead of in place.
        activity.mainHandler.postDelayed(SelectBookRunnable(activity, book, 2), 500L)
        activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "change_folder").apply {
            putString("screen", "camera.folder")
        })
    }

    override fun onMoveToFolder(book: Book?) {
        activity.startActivity(LibraryActivity.createIntent(activity, book, -1))
        activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "move_to_folder").apply {
            putString("screen", "camera.folder")
        })
    }

    override fun onClickShowAll() {
        FolderPickerDialog.show(
            activity.supportFragmentManager,
            activity.getString(R.string.folder_picker_select_title),
            activity.getString(R.string.folder_picker_save_action),
            null,
            activity.book,
            { _, book ->
                if (book != null) {
                    // A null picker result is ignored; a chosen book passes the same same-book
                    // check as a direct selection.
                    onSelectFolder(book)
                    activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "change_folder").apply {
                        putString("screen", "camera.folder")
                    })
                }
            }
        )
    }
}
