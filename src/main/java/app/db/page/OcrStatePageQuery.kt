/*
 * Runs one of two SQL operations on a connection, chosen by the integer kind: a join that groups
 * pages with a given OCR state under their book, or an update that writes a new OCR state to the
 * page whose path equals the key. The same constructor fields serve both operations. For the
 * query, ocrState is the filter and key is compared with book.id. For the update, ocrState is the
 * new value and key is the page path. Row values become Book and Page objects, with enum-like
 * columns passed through converters held on the PageDao, and the result comes back as Any, so
 * callers must cast it according to the kind they chose.
 */
package app.db.page

import androidx.room.AmbiguousColumnResolver
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.PptpState

/**
 * Each instance carries one set of arguments and one kind and is invoked with a connection; the
 * statement it prepares is closed in a finally block on every path, including when a converter
 * lookup throws.
 */
internal class OcrStatePageQuery constructor(
  private val database: PageDao,
  private val ocrState: OcrState,
  private val key: String,
  private val `$kind`: Int,
) : Function1<SQLiteConnection, Any> {
  public override operator fun invoke(_connection: SQLiteConnection): Any {
    // Kind 0 runs the grouped query and kind 1 the update; any other value falls to the else
    // branch, which prepares the same update statement and binds the same values.
    when (this.`$kind`) {
      ObservePagesByOcrStateInBook -> {
        // The join keeps a page only when its path starts with '/book_', then the book id, then a
        // slash, so for book id 7 the path '/book_7/3.jpg' matches while '/book_70/3.jpg' does
        // not, because the slash must directly follow the id.
        val _stmt: SQLiteStatement = _connection.prepare("\n        SELECT * FROM page\n        JOIN book ON page.path LIKE '/book_' || book.id || '/%'\n        WHERE page.ocr_state = ? AND book.id = ?\n    ")
        try {
          var _argIndex: Int = 1
          // The OCR state goes through the converter's toDbValue and is bound as a 64-bit integer
          // to the first placeholder; key fills the second placeholder, the one compared with
          // book.id.
          val _tmp: Int = database.ocrStateConverter.toDbValue(ocrState)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex = 2
          _stmt.bindText(_argIndex, key)
          // Book and page share column names, so indices are resolved per entity
          val _columnCount: Int = _stmt.getColumnCount()
          val _columnNames: MutableList<String> = ArrayList<String>(_columnCount)
          for (_i in 0 until _columnCount) {
            _columnNames.add(_stmt.getColumnName(_i))
          }
          // The resolver returns one index array per entity list, in the order the lists are
          // given, so [0] holds book columns and [1] holds page columns, each following the name
          // order written here; for example [1][1] is the page's own date, separate from the
          // book's date at [0][0].
          val _columnIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_columnNames,
              arrayOf(arrayOf("date", "id", "title", "cover", "last_access_time",
              "last_edit_time", "is_secure_folder"),
              arrayOf("path", "date", "page_no", "ocr_state", "briderio_state", "enhance_state",
              "finger_state", "color_tag", "ocr_text_edited_at", "handwriting_removal_state",
              "pptp_state")))
          val _cursorIndexOfDate: Int = _columnIndices[0][0]
          val _cursorIndexOfId: Int = _columnIndices[0][1]
          val _cursorIndexOfTitle: Int = _columnIndices[0][2]
          val _cursorIndexOfCover: Int = _columnIndices[0][3]
          val _cursorIndexOfLastAccessTime: Int = _columnIndices[0][4]
          val _cursorIndexOfLastEditTime: Int = _columnIndices[0][5]
          val _cursorIndexOfIsSecureFolder: Int = _columnIndices[0][6]
          val _cursorIndexOfPath: Int = _columnIndices[1][0]
          val _cursorIndexOfDate_1: Int = _columnIndices[1][1]
          val _cursorIndexOfPageNo: Int = _columnIndices[1][2]
          val _cursorIndexOfOcrState: Int = _columnIndices[1][3]
          val _cursorIndexOfBriderioState: Int = _columnIndices[1][4]
          val _cursorIndexOfEnhanceState: Int = _columnIndices[1][5]
          val _cursorIndexOfFingerState: Int = _columnIndices[1][6]
          val _cursorIndexOfColorTag: Int = _columnIndices[1][7]
          val _cursorIndexOfOcrTextEditedAt: Int = _columnIndices[1][8]
          val _cursorIndexOfHandwritingRemovalState: Int = _columnIndices[1][9]
          val _cursorIndexOfPptpState: Int = _columnIndices[1][10]
          val _collectionDest: MutableMap<Book, MutableList<Page>>
          // LinkedHashMap keeps books in the order their first row arrived, and rows whose Book
          // objects are equal under Book.equals share one list, so a book with three matching
          // pages yields one entry holding three pages.
          _collectionDest = LinkedHashMap<Book, MutableList<Page>>()
          while (_stmt.step()) {
            val _tmpKey: Book
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            val _tmpCover: String
            _tmpCover = _stmt.getText(_cursorIndexOfCover)
            val _tmpLastAccessTime: Long
            _tmpLastAccessTime = _stmt.getLong(_cursorIndexOfLastAccessTime)
            val _tmpLastEditTime: Long
            _tmpLastEditTime = _stmt.getLong(_cursorIndexOfLastEditTime)
            val _tmpIsSecureFolder: Boolean
            val _tmp_1: Int
            // The stored value is read as a long, narrowed to Int and treated as true when
            // nonzero, so 0 gives false and 1 gives true.
            _tmp_1 = _stmt.getLong(_cursorIndexOfIsSecureFolder).toInt()
            _tmpIsSecureFolder = _tmp_1 != 0
            _tmpKey =
                Book(_tmpId,_tmpDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
            val _collectionItem: MutableList<Page>
            if (_collectionDest.containsKey(_tmpKey)) {
              _collectionItem = _collectionDest.getValue(_tmpKey)
            } else {
              _collectionItem = ArrayList<Page>()
              _collectionDest.put(_tmpKey, _collectionItem)
            }
            // A row whose page columns are all null adds no page to the book
            if (!(_stmt.isNull(_cursorIndexOfPath) && _stmt.isNull(_cursorIndexOfDate_1) &&
                _stmt.isNull(_cursorIndexOfPageNo) && _stmt.isNull(_cursorIndexOfOcrState) &&
                _stmt.isNull(_cursorIndexOfBriderioState) &&
                _stmt.isNull(_cursorIndexOfEnhanceState) &&
                _stmt.isNull(_cursorIndexOfFingerState) && _stmt.isNull(_cursorIndexOfColorTag) &&
                _stmt.isNull(_cursorIndexOfOcrTextEditedAt) &&
                _stmt.isNull(_cursorIndexOfHandwritingRemovalState) &&
                _stmt.isNull(_cursorIndexOfPptpState))) {
              val _item_1: Page
              val _tmpPath: String
              _tmpPath = _stmt.getText(_cursorIndexOfPath)
              val _tmpDate_1: Long
              _tmpDate_1 = _stmt.getLong(_cursorIndexOfDate_1)
              val _tmpPageNo: Float
              // page_no is read as a double and narrowed to Float, so values finer than Float
              // precision are rounded.
              _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
              val _tmpOcrState: OcrState
              val _tmp_2: Int
              _tmp_2 = _stmt.getLong(_cursorIndexOfOcrState).toInt()
              // If a converter returns null for a stored value, error throws
              // IllegalStateException, which abandons the whole map, not just this row; the
              // finally block still closes the statement.
              _tmpOcrState = database.ocrStateConverter.fromDbValue(_tmp_2)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
              val _tmpBriderioState: BriderioState
              val _tmp_3: Int
              _tmp_3 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
              _tmpBriderioState = database.briderioStateConverter.fromDbValue(_tmp_3)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
              val _tmpEnhanceState: EnhanceState
              val _tmp_4: Int
              _tmp_4 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
              _tmpEnhanceState = database.enhanceStateConverter.fromDbValue(_tmp_4)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
              val _tmpFingerState: FingerState
              val _tmp_5: Int
              _tmp_5 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
              _tmpFingerState = database.fingerStateConverter.fromDbValue(_tmp_5)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
              val _tmpColorTag: ColorTag
              val _tmp_6: Int
              _tmp_6 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
              _tmpColorTag = database.colorTagConverter.fromDbValue(_tmp_6)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
              val _tmpOcrTextEditedAt: Long
              _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
              val _tmpHandwritingRemovalState: HandwritingRemovalState
              val _tmp_7: String
              // The handwriting removal and pptp states are stored as text and read with getText,
              // unlike the integer-backed states above.
              _tmp_7 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
              _tmpHandwritingRemovalState =
                  database.handwritingRemovalConverter.fromDbValue(_tmp_7)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
              val _tmpPptpState: PptpState
              val _tmp_8: String
              _tmp_8 = _stmt.getText(_cursorIndexOfPptpState)
              _tmpPptpState = database.pptpStateConverter.fromDbValue(_tmp_8)
                  ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
              _item_1 =
                  Page(_tmpPath,_tmpDate_1,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
              _collectionItem.add(_item_1)
            }
          }
          // A book appears only when at least one row came back for it, so an empty result gives
          // an empty map.
          return _collectionDest
        } finally {
          _stmt.close()
        }
      }
      UpdateOcrState -> {
        val _stmt: SQLiteStatement = _connection.prepare("""
            UPDATE page SET ocr_state = ? WHERE path = ?
        """.trimIndent())
        try {
          var _argIndex: Int = 1
          // The update binds the value from the converter's toStoredValue as the new ocr_state and
          // binds key as the page path.
          val _tmp: Int = database.ocrStateConverter.toStoredValue(ocrState)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex = 2
          _stmt.bindText(_argIndex, key)
          // A single step runs the update; when no page path equals key, no row changes and
          // nothing reports it.
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      else -> {
        val _stmt: SQLiteStatement = _connection.prepare("""
            UPDATE page SET ocr_state = ? WHERE path = ?
        """.trimIndent())
        try {
          var _argIndex: Int = 1
          val _tmp: Int = database.ocrStateConverter.toStoredValue(ocrState)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex = 2
          _stmt.bindText(_argIndex, key)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
    // Only the update branches reach this line, because the query branch returns its map from
    // inside the try.
    return Unit
  }

  public companion object {
    /**
     * These values select the branch in invoke; a caller passing any other integer gets the else
     * branch.
     */
    private const val ObservePagesByOcrStateInBook: Int = 0

    private const val UpdateOcrState: Int = 1
  }
}
