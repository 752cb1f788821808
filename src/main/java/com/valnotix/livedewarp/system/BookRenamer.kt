package com.valnotix.livedewarp.system

import app.camera.AppDatabase
import model.Book

// Renames a folder: an empty name or the same name changes nothing; otherwise the folder is saved
// under the new name, the rename is logged for the screen [source] and onRenamed runs.
object BookRenamer {
    @JvmStatic
    fun rename(book: Book, oldTitle: String, newTitle: String, source: String, onRenamed: () -> Unit) {
        val title = newTitle.trim()
        if (title.isEmpty() || title == oldTitle) return
        book.title = title
        book.touch()
        AppDatabase.get().bookDao().updateBook(book)
        Analytics2.logFolderAction(source, "rename")
        onRenamed()
    }
}
