package app.work.db

import androidx.sqlite.SQLiteConnection
import app.compose2.LorleFenManager
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import app.pattern.Segment
import app.text.StringUtils
import app.ui.bottombar.BottomActionBarUtils
import app.ui6.formatDatePattern
import androidx.room.util.getColumnIndexOrThrow
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.Analytics2

/**
 * One-argument callback picked by [kind]; most kinds run a single query on the given
 * connection with [argument] bound as its only parameter.
 */
public class WorkQuery(public val argument: String, public val kind: Int) : (Any) -> Any? {
  /**
   * The input must have the type that the kind expects. A mismatch throws ClassCastException at
   * the cast, before any query runs. Every statement is closed in a finally block, so it is
   * released even when binding, stepping or reading a column throws.
   */
  override fun invoke(input: Any): Any? = when (kind) {
    0 -> {
        var colName = input as String
        var identifier = argument as String
        // When the check passes, the input replaces the argument only if it is at least as long.
        // Otherwise the two are joined with StringUtils.join.
        if (StringSplitter.isEmpty(colName)) {
            if (colName.length >= identifier.length) {
                identifier = colName
            }
        } else {
            identifier = StringUtils.join(identifier, colName)
        }
        identifier

    }
    1 -> {
        // For example, argument "size" and input 12.0 give "size 12.0", since a Double always
        // prints with a decimal part.
        val textSize = input as Double
        "${argument} ${textSize}"

    }
    // Kinds 2 to 19 were copies of WorkManager's own generated DAO queries (workspec, dependency,
    // workname, ...); nothing in the app builds a WorkQuery with those kinds, so they are left out.
    20 -> {
        val it = input as Segment
        when (it.typeCase) {
          // Only chip segments are formatted, with the argument as the pattern. Every other
          // segment type returns its plain text unchanged.
          Segment.TypeCase.CHIP -> formatDatePattern(it.chip, argument)
          else -> it.plainText
        }

    }
    21 -> {
        val it = input as UploadPc
        LorleFenManager.cancelSending()
        // Sending is cancelled for every argument. The analytics event is sent only when
        // StringSplitter.isEmpty returns false for the argument.
        if (!StringSplitter.isEmpty(argument)) {
            val p0 = BottomActionBarUtils.toBundle(
                Pair("action", "session"),
                Pair("status", "disconnect"),
                Pair("source", argument)
            )
            Analytics2.logEvent(p0, "send_to_pc")
        }
        Unit

    }
    22 -> {
        val it = input as Pair<*, *>
        // Uses equals, so a null first element never matches a non-null argument.
        it.first == argument

    }
    23 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = input as Result<Unit>
        p0.onSuccess {
            // The owner is read for this message before setOwnerUid runs, so the log shows the old
            // value next to the new one.
            LorleFenManager.logWarn("ChangeOwner success. Updating ${LorleFenManager.getOwnerUid()} => $argument. re-registering.")
            LorleFenManager.setOwnerUid(argument)
            LorleFenManager.registerDevice()
        }
        // Both outcomes store the argument as the owner and register again. Only the log line
        // differs.
        p0.onFailure { error ->
            LorleFenManager.logError("changeOwner failed: ${error.message}. Resetting and re-registering.")
            LorleFenManager.setOwnerUid(argument)
            LorleFenManager.registerDevice()
        }
        Unit

    }
    24 -> {
        val _db = input as SQLiteConnection
        val _sql = "SELECT * FROM book WHERE title = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
          val _cursorIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
          val _cursorIndexOfLastAccessTime = getColumnIndexOrThrow(_stmt, "last_access_time")
          val _cursorIndexOfLastEditTime = getColumnIndexOrThrow(_stmt, "last_edit_time")
          val _cursorIndexOfIsSecureFolder = getColumnIndexOrThrow(_stmt, "is_secure_folder")
          // Only the first matching row is read. With no ORDER BY, which row that is stays
          // unspecified when several books share a title.
          val _result: Book?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            val _tmpCover: String
            _tmpCover = _stmt.getText(_cursorIndexOfCover)
            val _tmpLastAccessTime: Long
            _tmpLastAccessTime = _stmt.getLong(_cursorIndexOfLastAccessTime)
            val _tmpLastEditTime: Long
            _tmpLastEditTime = _stmt.getLong(_cursorIndexOfLastEditTime)
            val _tmpIsSecureFolder: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfIsSecureFolder).toInt()
            _tmpIsSecureFolder = _tmp != 0
            _result = Book(_tmpId,_tmpDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    25 -> {
        val _db = input as SQLiteConnection
        val _sql = "DELETE FROM ocr_task WHERE page_id = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    26 -> {
        val _db = input as SQLiteConnection
        // The argument is spliced into a LIKE pattern: "12" matches "/book_12/p1.jpg" but not
        // "/book_123/p1.jpg", because the slash after it must match. The '_' after "book" is a
        // LIKE wildcard that matches any one character. A '%' or '_' inside the argument also acts
        // as a wildcard, and LIKE ignores ASCII case.
        val _sql = "SELECT count(*) FROM page WHERE path LIKE '/book_' || ? || '/%'"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) _stmt.getLong(0).toInt() else 0
          _result
        } finally {
          _stmt.close()
        }

    }
    27 -> {
        val _db = input as SQLiteConnection
        // True when the page has at least one task that has been enqueued (enqueued_time > 0) but
        // not yet finished (done_time = 0).
        val _sql = "SELECT EXISTS(SELECT 1 FROM page_task WHERE page_id = ? AND done_time = 0 AND enqueued_time > 0)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) (_stmt.getLong(0).toInt() != 0) else false
          _result
        } finally {
          _stmt.close()
        }

    }
    28 -> {
        val _db = input as SQLiteConnection
        val _sql = "SELECT * FROM search_page_history WHERE keyword =?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfKeyword = getColumnIndexOrThrow(_stmt, "keyword")
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _result: SearchPageHistory?
          if (_stmt.step()) {
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpKeyword: String
            _tmpKeyword = _stmt.getText(_cursorIndexOfKeyword)
            // id is not a constructor parameter, so it is assigned after construction from the
            // same row.
            _result = SearchPageHistory(_tmpDate,_tmpKeyword).apply {
                id=_stmt.getLong(_cursorIndexOfId)
            }
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    else -> {
        // Every kind not matched above, including negative values and values above 28, runs this
        // trash_book lookup.
        val _db = input as SQLiteConnection
        val _sql = "SELECT * FROM trash_book WHERE title = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfTrashId = getColumnIndexOrThrow(_stmt, "trash_id")
          val _cursorIndexOfInnerPageCount = getColumnIndexOrThrow(_stmt, "inner_page_count")
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
          val _cursorIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
          val _cursorIndexOfLastAccessTime = getColumnIndexOrThrow(_stmt, "last_access_time")
          val _cursorIndexOfLastEditTime = getColumnIndexOrThrow(_stmt, "last_edit_time")
          val _cursorIndexOfIsSecureFolder = getColumnIndexOrThrow(_stmt, "is_secure_folder")
          val _result: TrashBook?
          if (_stmt.step()) {
            val _tmpTrashId: Long
            _tmpTrashId = _stmt.getLong(_cursorIndexOfTrashId)
            val _tmpInnerPageCount: Long
            _tmpInnerPageCount = _stmt.getLong(_cursorIndexOfInnerPageCount)
            val _tmpBook: Book
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            val _tmpCover: String
            _tmpCover = _stmt.getText(_cursorIndexOfCover)
            val _tmpLastAccessTime: Long
            _tmpLastAccessTime = _stmt.getLong(_cursorIndexOfLastAccessTime)
            val _tmpLastEditTime: Long
            _tmpLastEditTime = _stmt.getLong(_cursorIndexOfLastEditTime)
            val _tmpIsSecureFolder: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfIsSecureFolder).toInt()
            _tmpIsSecureFolder = _tmp != 0
            // The Book is built from the same row as the trash columns. The SELECT * result must
            // therefore carry both sets of columns under these names.
            _tmpBook = Book(_tmpId,_tmpDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
            _result = TrashBook(_tmpTrashId,_tmpInnerPageCount,_tmpBook)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
  }
}
