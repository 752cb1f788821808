// Maps the names that decompiled sorting code uses from app.library onto the built data layer:
// app.library.Book is the one model.Book (notes/classes.md); its fileName/updatedAt/createdAt
// are the book table's title/last_edit_time/date columns.
package app.library

public typealias Book = model.Book

public val Book.fileName: String?
  get() = title

public val Book.updatedAt: Long
  get() = lastEditTime

public val Book.createdAt: Long
  get() = date
