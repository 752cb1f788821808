// The folder entity under the name app.books.Book: model.Book.
package app.books

typealias Book = model.Book
