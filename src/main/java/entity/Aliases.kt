// Maps the names entity.PageTask / entity.TaskType onto the bookshelf database's page_task entity.
package entity

typealias PageTask = com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

typealias TaskType = com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType

// entity.PageState is a row of the `trash` table (the trash list's items); the decompiled
// readers sort it by page.createdAt, which for a trash entry is its removal date.
typealias PageState = com.valnotix.elvedex.data.db.bookshelf.entity.Trash

val PageState.page: PageState
    get() = this

val PageState.createdAt: Long
    get() = removedDate
