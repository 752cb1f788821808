/*
 * Handles the two buttons of a book-deletion dialog: mode 0 deletes the book's database row and
 * files directly on the calling thread, and any other mode runs the fragment's forced folder
 * delete behind a progress indicator, followed by PageListCallback(13). Both paths first move the
 * current-book preference off the book being removed.
 */
package com.valnotix.livedewarp.fragment

import actions.PageListCallback
import actions.PageListRunnable
import android.content.DialogInterface
import android.os.Handler
import com.valnotix.livedewarp.system.Analytics
import core.BookFiles
import app.db.page.BookDao
import com.valnotix.livedewarp.system.EventLogger
import events.EventType
import app.prefs.AppPrefs
import input.ime.AndroidUtils.runWithProgress

class DeleteBookListener(
    private val mode: Int,
    private val fragment: BookPageListFragment,
    private val bookDao: BookDao
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (mode) {
            0 -> {
                // A deleted book must not stay selected, so the preference falls back to 1L before
                // anything is removed.
                if (AppPrefs.currentBookId == fragment.book.id) {
                    AppPrefs.currentBookId = 1L
                }
                bookDao.delete(fragment.book)
                BookFiles.delete(fragment.book)
                // Handler() binds to the calling thread's looper, so PageListRunnable(0) runs only
                // after this click handler returns.
                Handler().post(PageListRunnable(0, fragment))
                fragment.refresh()
                EventLogger.log(EventType.DELETE_FOLDER_COMPLETE)
                Analytics.logAction("BookPageListFragment", "delete")
            }
            else -> {
                if (AppPrefs.currentBookId == fragment.book.id) {
                    AppPrefs.currentBookId = 1L
                }
                runWithProgress(
                    fragment.requireActivity(),
                    fragment.getString(2132018573),
                    { fragment.forceDeleteFolder() },
                    PageListCallback(13, fragment)
                )
            }
        }
    }
}
