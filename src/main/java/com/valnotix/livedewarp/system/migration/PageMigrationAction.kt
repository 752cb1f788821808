// PageMigrationAction: the database part of the legacy folder migration (StorageMigration variant 0, "all pages in
// single folder"). By then the images of the numbered folders 00..99 have been moved into the legacy root as
// StoragePaths.newFileName(1, name), i.e. into folder 1; this records that folder and one page per moved image (in
// file-name order: legacy images are named by their creation time) and removes the emptied numbered folders.
package com.valnotix.livedewarp.system.migration

import com.valnotix.elvedex.data.db.BookshelfDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.system.StoragePaths
import model.Book
import java.io.File

class PageMigrationAction(private val folders: List<File>) : (BookshelfDatabase) -> Unit {

    override fun invoke(db: BookshelfDatabase) {
        val prefix = StoragePaths.newFileName(BOOK_ID.toInt(), "")
        val files = StoragePaths.storageDir().listFiles { file -> file.isFile && file.name.startsWith(prefix) }
            ?.sortedBy { it.name }
            .orEmpty()
        if (files.isNotEmpty()) {
            val now = System.currentTimeMillis()
            db.runInTransaction {
                val pageDao = db.pageDao()
                val bookDao = db.bookDao()
                if (bookDao.getBookById(BOOK_ID) == null) {
                    bookDao.insertBook(Book(BOOK_ID, now, "", "/" + files.first().name, now, now, false))
                }
                files.forEachIndexed { index, file ->
                    pageDao.insert(
                        Page(
                            "/" + file.name,
                            file.lastModified(),
                            index.toFloat(),
                            OcrState.READY,
                            BriderioState.Processed,
                            EnhanceState.ORIGINAL,
                            FingerState.ORIGINAL,
                            ColorTag.NONE,
                            0L,
                            HandwritingRemovalState.ORIGINAL,
                            PptpState.ORIGINAL,
                        )
                    )
                }
            }
        }
        // The numbered folders are empty now.
        folders.forEach { folder -> if (folder.list()?.isEmpty() == true) folder.delete() }
    }

    companion object {
        const val BOOK_ID = 1L
    }
}
