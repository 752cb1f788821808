/*
 * Maps an integer query id to one fixed SQL statement, runs it on the connection it is given, and
 * returns Unit for writes, an Int for counts, a list for table scans, or a single row or null for
 * the oldest search entry. Callers pass an instance as the block to performBlocking and cast the
 * untyped result, so the id and the cast at the call site must agree. BookDao.getAllBooks, for
 * example, uses id 4 and casts to List<Book>. Each statement is closed by use when its branch
 * returns.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import androidx.room.util.getColumnIndexOrThrow

// Runs one of the fixed bookshelf queries, selected by queryId.
class BookshelfQueryRunner(val queryId: Int) : Function1<SQLiteConnection, Any?> {
  /**
   * Ids outside 0 to 18, negative ones included, all fall through to the trash scan in the else
   * branch.
   */
  override fun invoke(connection: SQLiteConnection): Any? {
    when (queryId) {
      // Clears the secure-folder flag on every book that has it. One step executes the update, and
      // no changed-row count is returned.
      0 -> connection.prepare("UPDATE book SET is_secure_folder = 0 WHERE is_secure_folder = 1").use { statement ->
        statement.step()
        return Unit
      }
      1 -> connection.prepare("SELECT * FROM book").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "id")
        val columnIndex2 = getColumnIndexOrThrow(statement, "date")
        val columnIndex3 = getColumnIndexOrThrow(statement, "title")
        val columnIndex4 = getColumnIndexOrThrow(statement, "cover")
        val columnIndex5 = getColumnIndexOrThrow(statement, "last_access_time")
        val columnIndex6 = getColumnIndexOrThrow(statement, "last_edit_time")
        val columnIndex7 = getColumnIndexOrThrow(statement, "is_secure_folder")
        val result = ArrayList<Book>()
        // Each step advances one row and returns false after the last, which ends the loop; an
        // empty table gives an empty list.
        while (statement.step()) {
          val id = statement.getLong(columnIndex)
          val date = statement.getLong(columnIndex2)
          val title = statement.getText(columnIndex3)
          val cover = statement.getText(columnIndex4)
          val lastAccessTime = statement.getLong(columnIndex5)
          val lastEditTime = statement.getLong(columnIndex6)
          // The flag is stored as an integer, so any nonzero value reads as true: 1 becomes true
          // and 0 becomes false.
          val isSecureFolder = statement.getLong(columnIndex7).toInt() != 0
          val book = Book(id, date, title, cover, lastAccessTime, lastEditTime, isSecureFolder)
          result.add(book)
        }
        return result
      }
      // A count query yields one row, which is read from column 0. The Long is narrowed with
      // toInt, so a count above Int.MAX_VALUE would wrap. The 0 fallback covers a step that
      // returns no row.
      2 -> connection.prepare("SELECT count(*) FROM book WHERE is_secure_folder = 1").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      // Counts all books, whether secure or not.
      3 -> connection.prepare("SELECT count(*) FROM book").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      // This is the same full book scan as id 1 and returns a new list each call.
      4 -> connection.prepare("SELECT * FROM book").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "id")
        val columnIndex2 = getColumnIndexOrThrow(statement, "date")
        val columnIndex3 = getColumnIndexOrThrow(statement, "title")
        val columnIndex4 = getColumnIndexOrThrow(statement, "cover")
        val columnIndex5 = getColumnIndexOrThrow(statement, "last_access_time")
        val columnIndex6 = getColumnIndexOrThrow(statement, "last_edit_time")
        val columnIndex7 = getColumnIndexOrThrow(statement, "is_secure_folder")
        val result = ArrayList<Book>()
        while (statement.step()) {
          val id = statement.getLong(columnIndex)
          val date = statement.getLong(columnIndex2)
          val title = statement.getText(columnIndex3)
          val cover = statement.getText(columnIndex4)
          val lastAccessTime = statement.getLong(columnIndex5)
          val lastEditTime = statement.getLong(columnIndex6)
          val isSecureFolder = statement.getLong(columnIndex7).toInt() != 0
          val book = Book(id, date, title, cover, lastAccessTime, lastEditTime, isSecureFolder)
          result.add(book)
        }
        return result
      }
      // Reads every OCR task, with its page id as text and its two times as longs.
      5 -> connection.prepare("SELECT * FROM ocr_task").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "page_id")
        val columnIndex2 = getColumnIndexOrThrow(statement, "dispatched_time")
        val columnIndex3 = getColumnIndexOrThrow(statement, "uploaded_time")
        val result = ArrayList<OcrTask>()
        while (statement.step()) {
          val pageId = statement.getText(columnIndex)
          val dispatchedTime = statement.getLong(columnIndex2)
          val uploadedTime = statement.getLong(columnIndex3)
          val task = OcrTask(pageId, dispatchedTime, uploadedTime)
          result.add(task)
        }
        return result
      }
      // Ids 6 and 7 both count every row of ocr_task.
      6 -> connection.prepare("SELECT count(*) FROM ocr_task").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      7 -> connection.prepare("SELECT count(*) FROM ocr_task").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      8 -> connection.prepare("SELECT * FROM ocr_task").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "page_id")
        val columnIndex2 = getColumnIndexOrThrow(statement, "dispatched_time")
        val columnIndex3 = getColumnIndexOrThrow(statement, "uploaded_time")
        val result = ArrayList<OcrTask>()
        while (statement.step()) {
          val pageId = statement.getText(columnIndex)
          val dispatchedTime = statement.getLong(columnIndex2)
          val uploadedTime = statement.getLong(columnIndex3)
          val task = OcrTask(pageId, dispatchedTime, uploadedTime)
          result.add(task)
        }
        return result
      }
      // Counts how many different nonzero color tags pages use; pages tagged 3, 3 and 5 give 2.
      9 -> connection.prepare("SELECT count(DISTINCT color_tag) FROM page WHERE color_tag != 0").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      // Counts pages that have any nonzero color tag; the same pages tagged 3, 3 and 5 give 3.
      10 -> connection.prepare("SELECT count(*) FROM page WHERE color_tag != 0").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      11 -> connection.prepare("SELECT count(*) FROM page").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      // Deletes every page row in one step, with no filter.
      12 -> connection.prepare("DELETE FROM page").use { statement ->
        statement.step()
        return Unit
      }
      13 -> connection.prepare("SELECT count(*) FROM page WHERE ocr_state = 2").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      14 -> connection.prepare("DELETE FROM search_page_history").use { statement ->
        statement.step()
        return Unit
      }
      // Newest search entries come first because rows are sorted by date descending.
      15 -> connection.prepare("SELECT * FROM search_page_history ORDER BY date DESC").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "date")
        val columnIndex2 = getColumnIndexOrThrow(statement, "keyword")
        val columnIndex3 = getColumnIndexOrThrow(statement, "id")
        val result = ArrayList<SearchPageHistory>()
        while (statement.step()) {
          val date = statement.getLong(columnIndex)
          val keyword = statement.getText(columnIndex2)
          val item = SearchPageHistory(date, keyword)
          // The id is not a constructor argument, so it is assigned after construction from the id
          // column.
          item.id = statement.getLong(columnIndex3)
          result.add(item)
        }
        return result
      }
      // Returns only the oldest entry by date, or null when the history table is empty.
      16 -> connection.prepare("SELECT * FROM search_page_history ORDER BY date ASC LIMIT 1").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "date")
        val columnIndex2 = getColumnIndexOrThrow(statement, "keyword")
        val columnIndex3 = getColumnIndexOrThrow(statement, "id")
        if (statement.step()) {
          val date = statement.getLong(columnIndex)
          val keyword = statement.getText(columnIndex2)
          val item = SearchPageHistory(date, keyword)
          item.id = statement.getLong(columnIndex3)
          return item
        }
        return null
      }
      // COUNT(id) counts only rows whose id is not null.
      17 -> connection.prepare("SELECT COUNT(id) FROM search_page_history").use { statement ->
        if (statement.step()) {
          val value = statement.getLong(0).toInt()
          return value
        }
        return 0
      }
      18 -> connection.prepare("DELETE FROM trash").use { statement ->
        statement.step()
        return Unit
      }
      else -> connection.prepare("SELECT * FROM trash").use { statement ->
        val columnIndex = getColumnIndexOrThrow(statement, "trash_id")
        val columnIndex2 = getColumnIndexOrThrow(statement, "trash_path")
        val columnIndex3 = getColumnIndexOrThrow(statement, "removed_date")
        val columnIndex4 = getColumnIndexOrThrow(statement, "is_book")
        val result = ArrayList<Trash>()
        while (statement.step()) {
          val trashId = statement.getLong(columnIndex)
          val trashPath = statement.getText(columnIndex2)
          val removedDate = statement.getLong(columnIndex3)
          val isBook = statement.getLong(columnIndex4).toInt() != 0
          // Trash takes its arguments in a different order from the column lookups: isBook, path,
          // id, then removed date.
          val state = Trash(isBook, trashPath, trashId, removedDate)
          result.add(state)
        }
        return result
      }
    }
  }
}
