// Room insert adapters of the bookshelf tables, one class for all: kind picks the table.
package app.worker.dispatch

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.db.page.PageTaskDao
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import model.Book

/**
 * kind 2 inserts `ocr_task`, 6 `book`, 7 `search_page_history`, 8 `page_task`, 9 `trash_book` and
 * 11 `trash`. Autoincrement ids go through nullif(?, 0), so an entity with id 0 gets a new row id.
 * Bind indices follow the column list of createQuery for the same kind.
 */
class TrashAdapter(val kind: Int) : EntityInsertAdapter<Any>() {

    /** The page_task adapter of the page task DAO. */
    constructor(dao: PageTaskDao) : this(8)

    override fun createQuery(): String = when (kind) {
        2 -> "INSERT OR REPLACE INTO `ocr_task` (`page_id`,`dispatched_time`,`uploaded_time`) VALUES (?,?,?)"
        6 -> "INSERT OR ABORT INTO `book` (`id`,`date`,`title`,`cover`,`last_access_time`,`last_edit_time`,`is_secure_folder`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        7 -> "INSERT OR ABORT INTO `search_page_history` (`date`,`keyword`,`id`) VALUES (?,?,nullif(?, 0))"
        8 -> "INSERT OR REPLACE INTO `page_task` (`task_id`,`page_id`,`type`,`enqueued_time`,`start_time`,`done_time`,`params`) VALUES (?,?,?,?,?,?,?)"
        9 -> "INSERT OR ABORT INTO `trash_book` (`trash_id`,`inner_page_count`,`id`,`date`,`title`,`cover`,`last_access_time`,`last_edit_time`,`is_secure_folder`) VALUES (?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR ABORT INTO `trash` (`trash_id`,`trash_path`,`removed_date`,`is_book`) VALUES (nullif(?, 0),?,?,?)"
    }

    /** The cast throws ClassCastException if the entity does not belong to the kind's table. */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            2 -> {
                val task = entity as OcrTask
                statement.bindText(1, task.pageId)
                statement.bindLong(2, task.dispatchedTime)
                statement.bindLong(3, task.uploadedTime)
            }
            6 -> {
                val book = entity as Book
                statement.bindLong(1, book.id)
                statement.bindLong(2, book.date)
                statement.bindText(3, book.title)
                statement.bindText(4, book.cover)
                statement.bindLong(5, book.lastAccessTime)
                statement.bindLong(6, book.lastEditTime)
                statement.bindLong(7, if (book.isSecureFolder) 1L else 0L)
            }
            7 -> {
                val item = entity as SearchPageHistory
                statement.bindLong(1, item.date)
                statement.bindText(2, item.keyword)
                statement.bindLong(3, item.id)
            }
            8 -> {
                val task = entity as PageTask
                statement.bindText(1, task.taskId)
                statement.bindText(2, task.pageId)
                statement.bindText(3, task.type.name)
                statement.bindLong(4, task.enqueuedTime)
                statement.bindLong(5, task.startTime)
                statement.bindLong(6, task.doneTime)
                statement.bindText(7, task.params)
            }
            9 -> {
                val trashBook = entity as TrashBook
                statement.bindLong(1, trashBook.trashId)
                statement.bindLong(2, trashBook.innerPageCount)
                val book = trashBook.book
                statement.bindLong(3, book.id)
                statement.bindLong(4, book.date)
                statement.bindText(5, book.title)
                statement.bindText(6, book.cover)
                statement.bindLong(7, book.lastAccessTime)
                statement.bindLong(8, book.lastEditTime)
                statement.bindLong(9, if (book.isSecureFolder) 1L else 0L)
            }
            else -> {
                val trash = entity as Trash
                statement.bindLong(1, trash.trashId)
                statement.bindText(2, trash.trashPath)
                statement.bindLong(3, trash.removedDate)
                statement.bindLong(4, if (trash.isBook) 1L else 0L)
            }
        }
    }
}
