// Maps the names that decompiled Room DAO code imports from app.data onto the one built data
// layer (entities of com.valnotix.elvedex.data.db, see notes/classes.md).
package app.data

public typealias Book = model.Book
public typealias SearchPageHistory = com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
public typealias TrashBook = com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
