// Maps names of package bookshelf onto the program's classes (A1's entry; others may append lines).
// Book (system/backup/FolderProxy) is the folder entity model.Book.
package bookshelf

typealias Book = model.Book
