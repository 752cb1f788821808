/*
 * On each page change, refreshes the page count title and the header's book title. It then logs
 * the time since the previous change as a swipe event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import app.camera.AppDatabase
import pages.PageFiles
import databinding.DialogImageTextPageListBinding

class PageSwipeTracker(private val dialog: ImageTextPageListDialog) : ItemListDialog.OnPageChangeListener {
    private var lastTimestamp = 0L
    override fun onPageChanged(position: Int) {
        dialog.updatePageCountTitle()
        // While a keyword is set, the title comes from the swiped page's book, looked up in the
        // database, and a missing book gives a null title; otherwise it comes from the dialog's
        // book.
        if (dialog.keyword.isNotEmpty()) {
            val swipedPage = dialog.pageListViewModel.pages[position]
            val swipedBook = AppDatabase.getInstance().bookDao()
                .getBook(PageFiles.getBookId(swipedPage))
            (dialog.viewBinding as DialogImageTextPageListBinding).header.bookTitle.text = swipedBook?.title
        } else {
            (dialog.viewBinding as DialogImageTextPageListBinding).header.bookTitle.text = dialog.book?.title
        }
        val currentTimestamp = System.currentTimeMillis()
        // The first change only records the starting time.
        if (lastTimestamp == 0L) {
            lastTimestamp = currentTimestamp
            return
        }
        // For example, changes at 1000 and 4500 ms log 3500 ms, and 4500 becomes the new base.
        dialog.pageAmplitudeLogger.also {
            val deltaTimestamp = currentTimestamp - lastTimestamp
            Analytics.logEvent(AnalyticsEvent.PAGE_SWIPE, "screen_time_ms" to deltaTimestamp)
            lastTimestamp = currentTimestamp
        }
    }
}
