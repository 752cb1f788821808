/*
 * Applies one batch write of pages on a connection, chosen by kind: 0 updates, 1 deletes, and any
 * other kind inserts.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageInsertAction(
  val database: PageDao,
  val pages: List<Page>,
  val kind: Int
) : Function1<SQLiteConnection, Any?> {
  override fun invoke(connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        database.updateAdapter.handleMultiple(connection, pages)
        return Unit
      }
      1 -> {
        database.deleteAdapter.handleMultiple(connection, pages)
        return Unit
      }
      else -> {
        // Inserts every non-null page, ignoring rows that already exist.
        val adapter = database.insertAdapter
        // One statement is prepared for the whole batch, and the insert adapter's bind must fill
        // its eleven placeholders in the listed column order.
        val statement = connection.prepare("INSERT OR IGNORE INTO `page` (`path`,`date`,`page_no`,`ocr_state`,`briderio_state`,`enhance_state`,`finger_state`,`color_tag`,`ocr_text_edited_at`,`handwriting_removal_state`,`pptp_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?)")
        statement.use {
          for (item in pages) {
            if (item != null) {
              adapter.bind(statement, item)
              statement.step()
              // Reset lets the same prepared statement run again with the next page's bindings.
              statement.reset()
            }
          }
        }
        return Unit
      }
    }
  }
}
