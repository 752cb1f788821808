// Names the bookshelf entities go by in the DAO code (model.*): the trash rows, and the entity
// types of the merged write tasks (TrashItem = page task, BillingItem = trashed folder,
// GestureItem = search keyword, EditType = page task type).
package model

typealias Trash = com.valnotix.elvedex.data.db.bookshelf.entity.Trash
typealias TrashPage = com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage
typealias TrashItem = com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
typealias BillingItem = com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
typealias GestureItem = com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
typealias EditType = com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType
