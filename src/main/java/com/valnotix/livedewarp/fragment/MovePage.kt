/*
 * Moves a page to the end of another book, posts a move event with the old and new versions, and
 * updates the database. It then resumes the caller 500 ms later on the page view.
 */
package com.valnotix.livedewarp.fragment

import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.camera.AppDatabase
import pages.PageFiles
import databinding.DialogImageTextPageListBinding
import events.AppEvents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun ImageTextPageListDialog.movePage(page: Page, toBook: Book) = suspendCoroutine<Unit> { continuation ->
    val pageDao = AppDatabase.getInstance().pageDao()
    val lastPageNo = pageDao.getLastPageNo(toBook.id)

    // The snapshot is taken before the edits below, so the old and new states differ.
    val oldPage = page.copy()

    PageFiles.setBook(page, toBook)
    page.pageNo = lastPageNo + 1

    AppEvents.post(MovedPages(listOf(oldPage), listOf(page)))

    pageDao.update(oldPage, page)

    (viewBinding as DialogImageTextPageListBinding).pageView.postDelayed({ continuation.resume(Unit) }, 500)
}
