// Maps names of package bookshelf onto the program's classes.
// Book (system/backup/FolderProxy) is the folder entity model.Book.
package bookshelf

typealias Book = model.Book
