// The folder entity under the name book.Book: model.Book.
package book

typealias Book = model.Book
