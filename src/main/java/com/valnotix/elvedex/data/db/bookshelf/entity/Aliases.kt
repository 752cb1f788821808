// Names used beside the entities in this package: Book is model.Book, PageEntry is a TrashPage.
package com.valnotix.elvedex.data.db.bookshelf.entity

typealias Book = model.Book
typealias PageEntry = TrashPage
