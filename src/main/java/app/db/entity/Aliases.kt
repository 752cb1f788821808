// Names the bookshelf entities go by in the generated DAO code (app.db.entity.*); the entities
// themselves are model.Book and com.valnotix.elvedex.data.db.bookshelf.entity.*. PageState is
// the `trash` row.
package app.db.entity

typealias Book = model.Book
typealias OcrTask = com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
typealias PageState = com.valnotix.elvedex.data.db.bookshelf.entity.Trash
typealias PageTask = com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
typealias PageTaskType = com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType
typealias SearchPageHistory = com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
typealias TrashBook = com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
