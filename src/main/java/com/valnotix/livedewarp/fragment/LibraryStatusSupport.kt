package com.valnotix.livedewarp.fragment

import app.bookshelf.BookListViewModel2
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.BookshelfDatabase

/** The bookshelf database (database.DatabaseProvider = app.camera.AppDatabase). */
fun AppDatabase.getDatabase(): BookshelfDatabase = requireInstance()

/** The folders' DAO. */
fun BookshelfDatabase.folderRepository(): app.db.page.BookDao = bookDao()

/** The folder list's sort order. */
val BookListViewModel2.sort: com.valnotix.elvedex.data.type.BooksSort
    get() = sortValue

/** Sets a user property (the obfuscated Identify.set(key, value)). */
fun com.amplitude.core.events.Identify.u(value: Any, key: String) {
    set(key, value)
}

/** The import guide's explanation text. */
val app.databinding.ImportGuideDialogBinding.description: android.widget.TextView
    get() = messageView
