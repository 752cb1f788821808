// Maps the names dao.PageRepository / dao.FolderRepository onto the app's DAOs (app.db.page).
package dao

typealias PageRepository = app.db.page.PageDao
typealias FolderRepository = app.db.page.BookDao

/** Deletes the folder's row (BookDao.deleteBook). */
fun app.db.page.BookDao.delete(book: model.Book) = deleteBook(book)
