/*
 * Undoes a page move by swapping source and destination, pushing the reversed move onto undo
 * history, and running it with the given page list.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.camera.AppDatabase
import operation.PageOperation
import undo.UndoHistory

internal fun undoPageMove(pages: MovedPages, pageList: ArrayList<Page>) {
    val reversedPages = MovedPages(pages.dst, pages.src)
    UndoHistory.push(reversedPages)
    AppDatabase.get().pageDao().execute(PageOperation(3, reversedPages, pageList))
}
