package com.valnotix.livedewarp.system

import app.camera.AppDatabase
import model.Book

// Renames a folder: an empty name or the same name changes nothing; otherwise the folder is saved
// under the new name, the rename is logged for the screen [source] and onRenamed runs. The row is
// saved from a copy: [book] is the object the folder list holds, and the list's diff compares it
// with the row the database reports, so it must keep the old name until that row arrives.
object BookRenamer {
    @JvmStatic
    fun rename(book: Book, oldTitle: String, newTitle: String, source: String, onRenamed: () -> Unit) {
        val title = newTitle.trim()
        if (title.isEmpty() || title == oldTitle) return
        val renamed = book.copy(title = title)
        renamed.touch()
        AppDatabase.get().bookDao().updateBook(renamed)
        Analytics2.logFolderAction(source, "rename")
        onRenamed()
    }
}
