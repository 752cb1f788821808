package com.valnotix.livedewarp.data

import android.content.Context
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * Page look-ups for screens that got their pages from an intent or a saved state: those copies may
 * be stale (OCR text edited, page moved or deleted since), so they are read again from the page
 * table by path.
 */
object PageRepository {
    /**
     * The current row of each page, in the given order. A page no longer in the table is dropped.
     * Blocking: runs the queries on the calling thread.
     */
    @JvmStatic
    fun reload(context: Context, pages: List<Page>): List<Page> {
        val pageDao = AppDatabase.get().pageDao()
        return pages.mapNotNull { pageDao.getPage(it.path) }
    }
}
