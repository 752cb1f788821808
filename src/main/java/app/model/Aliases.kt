// The folder entity under the name app.model.Book: the one model.Book (notes/classes.md).
package app.model

typealias Book = model.Book
