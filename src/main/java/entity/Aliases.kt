// Maps the names entity.PageTask / entity.TaskType onto the bookshelf database's page_task entity.
package entity

typealias PageTask = com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

typealias TaskType = com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType
