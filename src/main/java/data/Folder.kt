// data.Folder: a folder of the library (model.Book).
package data

typealias Folder = model.Book
