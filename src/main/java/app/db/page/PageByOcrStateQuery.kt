/*
 * Runs one of three reads of the page table, filtered by one OCR state, and returns the result as
 * Any. The caller must know which shape each kind yields: a map from Book to its pages, a list of
 * pages, or an Int count. The OCR state is turned into its stored number by the dao's converter
 * and bound as the only parameter. Every stored state column read back is turned into its type by
 * the matching dao converter. Each branch prepares its own statement and closes it in finally, so
 * a throw while reading rows still releases it.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import androidx.room.AmbiguousColumnResolver

// Query callbacks on pages with a given OCR state, chosen by [kind]:
// 0 groups the pages by their book, 1 lists the pages, any other kind counts them.
class PageByOcrStateQuery(val dao: PageDao, val ocrState: OcrState, val kind: Int) : (SQLiteConnection) -> Any {
    /**
     * kind is a val, so one instance runs the same branch on every call. The connection is only
     * borrowed and is not closed here.
     */
    override fun invoke(connection: SQLiteConnection): Any {
        when (kind) {
            0 -> {
                // Joins each page to the book whose id appears in its path, built as '/book_' plus
                // the id plus a slash. For example, book id 7 gives '/book_7/%', which matches a
                // page path starting with /book_7/. SELECT * returns the columns of both tables,
                // so date appears once per table and cannot be found by name alone.
                val stmt: SQLiteStatement = connection.prepare("\n        SELECT * FROM page\n        JOIN book ON page.path LIKE '/book_' || book.id || '/%'\n        WHERE page.ocr_state = ?\n    ")
                try {
                    // Parameter indexes start at 1. The converter's value must be a Number or the
                    // cast throws, and it is narrowed to Int before being widened to Long.
                    stmt.bindLong(1, (dao.ocrStateConverter.mapEnumToValue(ocrState) as Number).toInt().toLong())
                    val _tmpCursorColumnNames: Int
                    // Column names are collected in result order so the resolver below can give
                    // each wanted name a position.
                    _tmpCursorColumnNames = stmt.getColumnCount()
                    val _columnNames: MutableList<String> = ArrayList(_tmpCursorColumnNames)
                    for (i in 0 until _tmpCursorColumnNames) {
                        val _tmp: String = stmt.getColumnName(i)
                        _columnNames.add(_tmp)
                    }
                    // Positions of the book columns and of the page columns in the joined rows
                    val _rootMapping: Array<IntArray>
                    // Each inner array of the result lines up with the names given here, in the
                    // same order, so _rootMapping[0][0] is the book's date and _rootMapping[1][2]
                    // is page_no. Adding or reordering a name means changing every index read
                    // below.
                    _rootMapping = AmbiguousColumnResolver.resolve(_columnNames, arrayOf(arrayOf("date", "id", "title", "cover", "last_access_time", "last_edit_time", "is_secure_folder"), arrayOf("path", "date", "page_no", "ocr_state", "briderio_state", "enhance_state", "finger_state", "color_tag", "ocr_text_edited_at", "handwriting_removal_state", "pptp_state")))
                    val _result: MutableMap<Book, MutableList<Page>>
                    // A LinkedHashMap keeps books in the order their first row arrives, and rows
                    // whose Book values compare equal share one list.
                    _result = LinkedHashMap()
                    while (stmt.step()) {
                        val _key: Book
                        val _tmpAddedDate: Long
                        // The book's date column fills the added date. Book takes it second, after
                        // the id, unlike its place in the name list above.
                        _tmpAddedDate = stmt.getLong(_rootMapping[0][0])
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_rootMapping[0][1])
                        val _tmpTitle: String
                        _tmpTitle = stmt.getText(_rootMapping[0][2])
                        val _tmpCover: String
                        _tmpCover = stmt.getText(_rootMapping[0][3])
                        val _tmpLastAccessTime: Long
                        _tmpLastAccessTime = stmt.getLong(_rootMapping[0][4])
                        val _tmpLastEditTime: Long
                        _tmpLastEditTime = stmt.getLong(_rootMapping[0][5])
                        val _tmpIsSecureFolder: Boolean
                        val _tmp_1: Int
                        // The flag is stored as an integer: any nonzero value, such as 1, gives
                        // true, and 0 gives false.
                        _tmp_1 = stmt.getLong(_rootMapping[0][6]).toInt()
                        _tmpIsSecureFolder = _tmp_1 != 0
                        _key = Book(_tmpId,_tmpAddedDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
                        val _values: MutableList<Page>
                        // Looking up the key on every row is what builds the grouping: the first
                        // row of a book creates and stores its list, and later rows append to it.
                        if (_result.containsKey(_key)) {
                            @Suppress("UNCHECKED_CAST")
                            _values = _result.getValue(_key) as MutableList<Page>
                        } else {
                            // Each book gets a new list, so the pages of different books never
                            // share a list.
                            _values = mutableListOf()
                            _result.put(_key,_values)
                        }
                        // A book row without page columns keeps its list empty
                        if (stmt.isNull(_rootMapping[1][0]) && stmt.isNull(_rootMapping[1][1]) && stmt.isNull(_rootMapping[1][2]) && stmt.isNull(_rootMapping[1][3]) && stmt.isNull(_rootMapping[1][4]) && stmt.isNull(_rootMapping[1][5]) && stmt.isNull(_rootMapping[1][6]) && stmt.isNull(_rootMapping[1][7]) && stmt.isNull(_rootMapping[1][8]) && stmt.isNull(_rootMapping[1][9]) && stmt.isNull(_rootMapping[1][0xa])) {
                            continue
                        }
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_rootMapping[1][0])
                        val _tmpDate: Long
                        _tmpDate = stmt.getLong(_rootMapping[1][1])
                        val _tmpPageNo: Float
                        // page_no is read as a double and narrowed to Float.
                        _tmpPageNo = stmt.getDouble(_rootMapping[1][2]).toFloat()
                        val _tmpOcrState: OcrState
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_rootMapping[1][3]).toInt()
                        // If a converter returns null for a stored code, the whole query fails
                        // with IllegalStateException and no partial map is returned. finally still
                        // closes the statement. The same rule holds for every converter call
                        // below.
                        _tmpOcrState = dao.ocrStateConverter.fromValue(_tmp_2) as OcrState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
                        val _tmpBriderioState: BriderioState
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_rootMapping[1][4]).toInt()
                        _tmpBriderioState = dao.briderioStateConverter.fromValue(_tmp_3) as BriderioState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
                        val _tmpEnhanceState: EnhanceState
                        val _tmp_4: Int
                        _tmp_4 = stmt.getLong(_rootMapping[1][5]).toInt()
                        _tmpEnhanceState = dao.enhanceStateConverter.fromValue(_tmp_4) as EnhanceState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
                        val _tmpFingerState: FingerState
                        val _tmp_5: Int
                        _tmp_5 = stmt.getLong(_rootMapping[1][6]).toInt()
                        _tmpFingerState = dao.fingerStateConverter.fromValue(_tmp_5) as FingerState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
                        val _tmpColorTag: ColorTag
                        val _tmp_6: Int
                        _tmp_6 = stmt.getLong(_rootMapping[1][7]).toInt()
                        _tmpColorTag = dao.colorTagConverter.fromValue(_tmp_6) as ColorTag?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
                        val _tmpOcrTextEditedAt: Long
                        _tmpOcrTextEditedAt = stmt.getLong(_rootMapping[1][8])
                        val _tmpHandwritingRemovalState: HandwritingRemovalState
                        val _tmp_7: String
                        // The last two states are stored as text and go through fromText; the
                        // states above are integers and go through fromValue.
                        _tmp_7 = stmt.getText(_rootMapping[1][9])
                        _tmpHandwritingRemovalState = dao.handwritingRemovalStateConverter.fromText(_tmp_7) as HandwritingRemovalState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
                        val _tmpPptpState: PptpState
                        val _tmp_8: String
                        _tmp_8 = stmt.getText(_rootMapping[1][0xa])
                        _tmpPptpState = dao.pptpStateConverter.fromText(_tmp_8) as PptpState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
                        // The page goes into the list the map already holds, so no second put is
                        // needed.
                        _values.add(Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState))
                    }
                    // A book appears only if at least one of its pages matched, and no matching
                    // rows gives an empty map.
                    return _result
                } finally {
                    // Closing in finally runs both on return and on any throw from the casts or
                    // converters.
                    stmt.close()
                }
            }
            1 -> {
                // The converter is fetched once and reused for the bind and for each row's OCR
                // state.
                val converter = dao.ocrStateConverter
                // There is no join here, so every column name is unique and each position is
                // looked up by name.
                val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM page WHERE ocr_state = ?")
                try {
                    // This branch binds through getEnumValue, where the other two branches use
                    // mapEnumToValue. Either result must be a Number, or the cast throws.
                    _stmt.bindLong(1, (converter.getEnumValue(ocrState) as Number).toInt().toLong())
                    // Each index is resolved once before the loop and throws if its column is
                    // missing, so a table without one of these columns fails before any row is
                    // read.
                    val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                    val _cursorIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
                    val _cursorIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
                    val _cursorIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
                    val _cursorIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
                    val _cursorIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
                    val _cursorIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
                    val _cursorIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
                    val _cursorIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt, "handwriting_removal_state")
                    val _cursorIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
                    val _result: MutableList<Page> = ArrayList()
                    // step returns false after the last row, so a state with no pages leaves the
                    // list empty.
                    while (_stmt.step()) {
                        val _item: Page
                        val _tmpPath: String
                        _tmpPath = _stmt.getText(_cursorIndexOfPath)
                        val _tmpDate: Long
                        _tmpDate = _stmt.getLong(_cursorIndexOfDate)
                        val _tmpPageNo: Float
                        _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
                        val _tmpOcrState: OcrState
                        _tmpOcrState = converter.fromValue(_stmt.getLong(_cursorIndexOfOcrState).toInt()) as OcrState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
                        val _tmpBriderioState: BriderioState
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
                        _tmpBriderioState = dao.briderioStateConverter.fromValue(_tmp_1) as BriderioState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
                        val _tmpEnhanceState: EnhanceState
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
                        _tmpEnhanceState = dao.enhanceStateConverter.fromValue(_tmp_2) as EnhanceState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
                        val _tmpFingerState: FingerState
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
                        _tmpFingerState = dao.fingerStateConverter.fromValue(_tmp_3) as FingerState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
                        val _tmpColorTag: ColorTag
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
                        _tmpColorTag = dao.colorTagConverter.fromValue(_tmp_4) as ColorTag?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
                        val _tmpOcrTextEditedAt: Long
                        _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
                        val _tmpHandwritingRemovalState: HandwritingRemovalState
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
                        _tmpHandwritingRemovalState = dao.handwritingRemovalStateConverter.fromText(_tmp_5) as HandwritingRemovalState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
                        val _tmpPptpState: PptpState
                        val _tmp_6: String
                        _tmp_6 = _stmt.getText(_cursorIndexOfPptpState)
                        _tmpPptpState = dao.pptpStateConverter.fromText(_tmp_6) as PptpState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
                        _item = Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
                        _result.add(_item)
                    }
                    // The query has no ORDER BY, so the list keeps whatever order SQLite yields.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // count(*) without GROUP BY yields one row, even when no page has the state, in
                // which case it holds 0.
                val _stmt: SQLiteStatement = connection.prepare("SELECT count(*) FROM page WHERE ocr_state = ?")
                try {
                    _stmt.bindLong(1, (dao.ocrStateConverter.mapEnumToValue(ocrState) as Number).toInt().toLong())
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp_7: Long
                        _tmp_7 = _stmt.getLong(0)
                        // The Long count is narrowed to Int and returned boxed as Any.
                        _result = _tmp_7.toInt()
                    } else {
                        // Reached only if step yields no row, so the result is an Int on both
                        // paths.
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
