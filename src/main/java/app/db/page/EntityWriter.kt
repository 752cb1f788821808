/*
 * Gives Room's delete-or-update adapter one SQL statement and one binding routine per kind. Kinds
 * cover book, ocr_task, page, page_task, search_page_history, trash_book and trash. createQuery
 * and bind switch on the same kind, so the placeholder positions in each query must match what
 * bind fills. The adapter's handle methods prepare the query, bind the entity and step it. The
 * entity is cast to the type its kind expects, so passing another type throws ClassCastException.
 */
package app.db.page

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

// kind selects the statement and how the entity is bound to it.
class EntityWriter(val kind: Int) : EntityDeleteOrUpdateAdapter<Any>() {
  /**
   * Builds the page_task update writer, kind 5, from a PageTaskDao.
   */
  constructor(dao: PageTaskDao) : this(5)

  override fun createQuery(): String = when (kind) {
    0 -> "DELETE FROM `book` WHERE `id` = ?"
    // UPDATE OR ABORT stops the statement and undoes its changes on a constraint conflict, such as
    // a new id that already exists.
    1 -> "UPDATE OR ABORT `book` SET `id` = ?,`date` = ?,`title` = ?,`cover` = ?,`last_access_time` = ?,`last_edit_time` = ?,`is_secure_folder` = ? WHERE `id` = ?"
    2 -> "DELETE FROM `ocr_task` WHERE `page_id` = ?"
    3 -> "DELETE FROM `page` WHERE `path` = ?"
    4 -> "DELETE FROM `page_task` WHERE `task_id` = ?"
    5 -> "UPDATE OR ABORT `page_task` SET `task_id` = ?,`page_id` = ?,`type` = ?,`enqueued_time` = ?,`start_time` = ?,`done_time` = ?,`params` = ? WHERE `task_id` = ?"
    6 -> "DELETE FROM `search_page_history` WHERE `id` = ?"
    7 -> "UPDATE OR ABORT `search_page_history` SET `date` = ?,`keyword` = ?,`id` = ? WHERE `id` = ?"
    8 -> "DELETE FROM `trash_book` WHERE `trash_id` = ?"
    9 -> "UPDATE OR ABORT `trash_book` SET `trash_id` = ?,`inner_page_count` = ?,`id` = ?,`date` = ?,`title` = ?,`cover` = ?,`last_access_time` = ?,`last_edit_time` = ?,`is_secure_folder` = ? WHERE `trash_id` = ?"
    else -> "DELETE FROM `trash` WHERE `trash_id` = ?"
  }

  override fun bind(statement: SQLiteStatement, entity: Any) {
    when (kind) {
      0 -> {
        val book = entity as Book
        statement.bindLong(1, book.id)
        return
      }
      1 -> {
        val book = entity as Book
        // The id is bound both as the new value and in the WHERE clause. For id 42, slots 1 and 8
        // both get 42, so the row keeps its key.
        statement.bindLong(1, book.id)
        statement.bindLong(2, book.date)
        statement.bindText(3, book.title)
        statement.bindText(4, book.cover)
        statement.bindLong(5, book.lastAccessTime)
        statement.bindLong(6, book.lastEditTime)
        // Booleans are stored as 1 or 0.
        statement.bindLong(7, if (book.isSecureFolder) 1L else 0L)
        statement.bindLong(8, book.id)
        return
      }
      2 -> {
        val task = entity as OcrTask
        statement.bindText(1, task.pageId)
        return
      }
      3 -> {
        val page = entity as Page
        statement.bindText(1, page.path)
        return
      }
      4 -> {
        val task = entity as PageTask
        statement.bindText(1, task.taskId)
        return
      }
      5 -> {
        val task = entity as PageTask
        statement.bindText(1, task.taskId)
        statement.bindText(2, task.pageId)
        val type = task.type
        when (type) {
          // Only the CROP type reaches the remaining bindings. For any other type, bind throws and
          // nothing is written.
          PageTaskType.CROP -> {
            statement.bindText(3, type.name)
            statement.bindLong(4, task.enqueuedTime)
            statement.bindLong(5, task.startTime)
            statement.bindLong(6, task.doneTime)
            statement.bindText(7, task.params)
            statement.bindText(8, task.taskId)
            return
          }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      6 -> {
        val item = entity as SearchPageHistory
        statement.bindLong(1, item.id)
        return
      }
      7 -> {
        val item = entity as SearchPageHistory
        statement.bindLong(1, item.date)
        statement.bindText(2, item.keyword)
        // The id fills both SET slot 3 and WHERE slot 4, as it does for books.
        statement.bindLong(3, item.id)
        statement.bindLong(4, item.id)
        return
      }
      8 -> {
        val trashBook = entity as TrashBook
        statement.bindLong(1, trashBook.trashId)
        return
      }
      9 -> {
        val trashBook = entity as TrashBook
        statement.bindLong(1, trashBook.trashId)
        statement.bindLong(2, trashBook.innerPageCount)
        // Slots 3 to 9 come from the embedded book in the same order as the book update, and slot
        // 10 is the trash id matched by WHERE.
        val book = trashBook.book
        statement.bindLong(3, book.id)
        statement.bindLong(4, book.date)
        statement.bindText(5, book.title)
        statement.bindText(6, book.cover)
        statement.bindLong(7, book.lastAccessTime)
        statement.bindLong(8, book.lastEditTime)
        statement.bindLong(9, if (book.isSecureFolder) 1L else 0L)
        statement.bindLong(10, trashBook.trashId)
        return
      }
      else -> {
        val state = entity as Trash
        statement.bindLong(1, state.trashId)
        return
      }
    }
  }
}
