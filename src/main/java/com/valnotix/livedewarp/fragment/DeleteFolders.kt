package com.valnotix.livedewarp.fragment

import android.content.Context
import app.db.page.TrashManager
import app.db.page.BookDao
import app.db.page.PageDao
import storage.PageFiles
import model.Book
import app.prefs.AppPrefs
import toast.ToastUtils

internal fun deleteFolders(
    folders: List<Book>,
    context: Context,
    fragment: BooksFragment,
    pageRepository: PageDao,
    folderRepository: BookDao,
) {
    for (book in folders) {
        // Folder 1 cannot be deleted
        if (book.id == 1L) {
            ToastUtils.showMessage(context, 2132019113)
            continue
        }
        // A deleted current folder falls back to folder 1
        if (AppPrefs.getCurrentBookId() == book.id) {
            AppPrefs.setCurrentBookId(1L)
        }
        // Only an empty folder is removed, both its record and its files. A folder that still has
        // pages goes to moveBookToTrash instead.
        if (pageRepository.countPages(book.id) == 0) {
            folderRepository.deleteBook(book)
            PageFiles.deleteFolder(book.id)
        } else {
            TrashManager.moveBookToTrash(context, book, "BooksFragment")
        }
    }
    // This message shows once after the loop, even if every folder was skipped or handed off.
    ToastUtils.showText(context, fragment.getString(2132018140))
}
