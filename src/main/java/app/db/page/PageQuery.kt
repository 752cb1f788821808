/*
 * Reads rows of the page table through androidx.sqlite and turns each row into a Page. invoke is
 * the only public entry point: it switches on queryIndex, runs one of eight SELECT statements with
 * path bound as the single argument, and returns one Page or null, or a List<Page> for index 6.
 * Every branch follows the same steps: prepare, bind, look up column indices by name, step, read
 * each column, pass the state and tag columns through the matching converter held by converters,
 * build the Page, and close the statement in finally. Each call prepares and closes its own
 * statement, so nothing is shared between calls except the three constructor values.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import androidx.room.util.getColumnIndexOrThrow
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.PptpState

// One class for several page queries: queryIndex picks the query, path is its only bound argument.
class PageQuery(@JvmField val path: String, @JvmField val converters: PageDao, @JvmField val queryIndex: Int) : Function1<SQLiteConnection, Any?> {
    /**
     * The result type is Any? because one function serves every query: indices 0 to 5 and the else
     * branch yield Page?, while index 6 yields List<Page>, so the caller has to cast according to
     * the queryIndex it passed. The else branch catches 7 and also any other value, negative ones
     * included, so an out-of-range index still runs the earliest-date query instead of failing.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (queryIndex) {
        // Index 0 picks the page with the largest page_no among pages whose path falls under the
        // book prefix, e.g. stored page_no values 1.0, 2.0 and 3.5 yield the 3.5 row; on equal
        // page_no values SQLite decides which row comes first.
        0 -> {
          // The pattern is assembled in SQL, not in Kotlin: with path "7" the LIKE operand becomes
          // '/book_7/%', where % matches any run of characters (slashes included) and _ matches
          // any single character, so /book_7/a.jpg and /book_7/x/y.jpg both match.
          val _sql: String =
              "SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%' ORDER BY page_no DESC LIMIT 1"
          // prepare compiles the SQL against this connection; the statement holds native resources
          // until close, which is why everything after this line sits inside try with close in
          // finally.
          val _stmt: SQLiteStatement = connection.prepare(_sql)
          try {
            // SQLite parameter indices start at 1, so the first and only ? is bound at index 1;
            // index 0 would be out of range.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, path)
            // Indices are resolved by column name once, before any row is read, so the result does
            // not depend on the column order that SELECT * produces; getColumnIndexOrThrow throws
            // if the name is absent, which surfaces a table that lacks a column Page needs before
            // any value is read.
            val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
            val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
            val _columnIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
            val _columnIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
            val _columnIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
            val _columnIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
            val _columnIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
            val _columnIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
            val _columnIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
            val _columnIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt, "handwriting_removal_state")
            val _columnIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
            // Declared without a value and assigned exactly once in each branch of the if below,
            // so the compiler checks that both the row and no-row paths set it.
            val _result: Page?
            if (_stmt.step()) {
              // step returns true only when a row is available; with LIMIT 1 at most one row can
              // come back, so a single step is enough here.
              val _tmpPath: String
              _tmpPath = _stmt.getText(_columnIndexOfPath)
              val _tmpDate: Long
              _tmpDate = _stmt.getLong(_columnIndexOfDate)
              val _tmpPageNo: Float
              // page_no is read as a double and narrowed to Float for Page, which can round: 2.5
              // stays 2.5f, but 16777217.0 becomes 16777216.0f because Float cannot hold every
              // integer above 2^24.
              _tmpPageNo = _stmt.getDouble(_columnIndexOfPageNo).toFloat()
              val _tmpOcrState: OcrState
              val _tmp: Int
              // The 64-bit column value is cut to Int by keeping its low 32 bits, e.g. a stored
              // 4294967298 arrives as 2 and 2147483648 as -2147483648; values inside the Int range
              // pass unchanged.
              _tmp = _stmt.getLong(_columnIndexOfOcrState).toInt()
              // If ocrStateConverter.q yields null for the stored number, error throws
              // IllegalStateException with this message; the exception leaves the method, the
              // finally block still closes the statement, and no Page is returned.
              _tmpOcrState = converters.ocrStateConverter.q(_tmp) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
              val _tmpBriderioState: BriderioState
              val _tmp_1: Int
              _tmp_1 = _stmt.getLong(_columnIndexOfBriderioState).toInt()
              _tmpBriderioState = converters.briderioStateConverter.q(_tmp_1) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
              val _tmpEnhanceState: EnhanceState
              val _tmp_2: Int
              _tmp_2 = _stmt.getLong(_columnIndexOfEnhanceState).toInt()
              _tmpEnhanceState = converters.enhanceStateConverter.q(_tmp_2) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
              val _tmpFingerState: FingerState
              val _tmp_3: Int
              _tmp_3 = _stmt.getLong(_columnIndexOfFingerState).toInt()
              _tmpFingerState = converters.fingerStateConverter.q(_tmp_3) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
              val _tmpColorTag: ColorTag
              val _tmp_4: Int
              _tmp_4 = _stmt.getLong(_columnIndexOfColorTag).toInt()
              _tmpColorTag = converters.colorTagConverter.q(_tmp_4) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
              val _tmpOcrTextEditedAt: Long
              _tmpOcrTextEditedAt = _stmt.getLong(_columnIndexOfOcrTextEditedAt)
              val _tmpHandwritingRemovalState: HandwritingRemovalState
              val _tmp_5: String
              // handwriting_removal_state and pptp_state are read as text rather than as integers,
              // so their converters take a String, unlike the five numeric state and tag columns
              // above.
              _tmp_5 = _stmt.getText(_columnIndexOfHandwritingRemovalState)
              _tmpHandwritingRemovalState = converters.handwritingRemovalConverter.q(_tmp_5) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
              val _tmpPptpState: PptpState
              val _tmp_6: String
              _tmp_6 = _stmt.getText(_columnIndexOfPptpState)
              _tmpPptpState = converters.pptpStateConverter.q(_tmp_6) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
              // Page receives its values by position, so this argument order must match the Page
              // constructor: path, date, page_no, the four states, colour tag, ocr_text_edited_at,
              // handwriting removal state, pptp state.
              _result = Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
            } else {
              // No row under the prefix is not an error; the caller gets null and must handle it.
              _result = null
            }
            // The try block is the value of this when branch, so _result becomes invoke's return
            // value once finally has run.
            _result
          } finally {
            // Runs on every exit, including the IllegalStateException thrown by a null converter
            // result and any exception from getColumnIndexOrThrow.
            _stmt.close()
          }
        }

        // Index 1 mirrors index 0 with ascending order, so it returns the page with the smallest
        // page_no under the book prefix, e.g. 0.5 out of 0.5, 1.0 and 2.0.
        1 -> {
          // Same '/book_' || ? || '/%' pattern as index 0; only ORDER BY page_no ASC differs, and
          // LIMIT 1 keeps only the first row of that ordering.
          val _sql_1: String =
              "SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%' ORDER BY page_no ASC LIMIT 1"
          val _stmt_1: SQLiteStatement = connection.prepare(_sql_1)
          try {
            var _argIndex_1: Int = 1
            // path is bound as a parameter value, so its characters are never parsed as SQL text;
            // they still act as LIKE pattern characters once concatenated in the query.
            _stmt_1.bindText(_argIndex_1, path)
            // Each branch keeps its own set of index variables with a numeric suffix, so edits to
            // one branch do not affect the others; a new column needs an index lookup and a read
            // in every branch.
            val _columnIndexOfPath_1: Int = getColumnIndexOrThrow(_stmt_1, "path")
            val _columnIndexOfDate_1: Int = getColumnIndexOrThrow(_stmt_1, "date")
            val _columnIndexOfPageNo_1: Int = getColumnIndexOrThrow(_stmt_1, "page_no")
            val _columnIndexOfOcrState_1: Int = getColumnIndexOrThrow(_stmt_1, "ocr_state")
            val _columnIndexOfBriderioState_1: Int = getColumnIndexOrThrow(_stmt_1, "briderio_state")
            val _columnIndexOfEnhanceState_1: Int = getColumnIndexOrThrow(_stmt_1, "enhance_state")
            val _columnIndexOfFingerState_1: Int = getColumnIndexOrThrow(_stmt_1, "finger_state")
            val _columnIndexOfColorTag_1: Int = getColumnIndexOrThrow(_stmt_1, "color_tag")
            val _columnIndexOfOcrTextEditedAt_1: Int = getColumnIndexOrThrow(_stmt_1, "ocr_text_edited_at")
            val _columnIndexOfHandwritingRemovalState_1: Int = getColumnIndexOrThrow(_stmt_1,
                "handwriting_removal_state")
            val _columnIndexOfPptpState_1: Int = getColumnIndexOrThrow(_stmt_1, "pptp_state")
            val _result_1: Page?
            if (_stmt_1.step()) {
              val _tmpPath_1: String
              _tmpPath_1 = _stmt_1.getText(_columnIndexOfPath_1)
              val _tmpDate_1: Long
              _tmpDate_1 = _stmt_1.getLong(_columnIndexOfDate_1)
              val _tmpPageNo_1: Float
              // Same Double to Float narrowing as the other branches; comparing two Page objects
              // by pageNo can therefore see equal Floats for page_no values that differ in the
              // database.
              _tmpPageNo_1 = _stmt_1.getDouble(_columnIndexOfPageNo_1).toFloat()
              val _tmpOcrState_1: OcrState
              val _tmp_7: Int
              _tmp_7 = _stmt_1.getLong(_columnIndexOfOcrState_1).toInt()
              // Each converter call handles exactly one column, and a null result for any of the
              // seven converted columns aborts the whole row.
              _tmpOcrState_1 = converters.ocrStateConverter.q(_tmp_7) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
              val _tmpBriderioState_1: BriderioState
              val _tmp_8: Int
              _tmp_8 = _stmt_1.getLong(_columnIndexOfBriderioState_1).toInt()
              _tmpBriderioState_1 = converters.briderioStateConverter.q(_tmp_8) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
              val _tmpEnhanceState_1: EnhanceState
              val _tmp_9: Int
              _tmp_9 = _stmt_1.getLong(_columnIndexOfEnhanceState_1).toInt()
              _tmpEnhanceState_1 = converters.enhanceStateConverter.q(_tmp_9) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
              val _tmpFingerState_1: FingerState
              val _tmp_10: Int
              _tmp_10 = _stmt_1.getLong(_columnIndexOfFingerState_1).toInt()
              _tmpFingerState_1 = converters.fingerStateConverter.q(_tmp_10) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
              val _tmpColorTag_1: ColorTag
              val _tmp_11: Int
              _tmp_11 = _stmt_1.getLong(_columnIndexOfColorTag_1).toInt()
              _tmpColorTag_1 = converters.colorTagConverter.q(_tmp_11) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
              val _tmpOcrTextEditedAt_1: Long
              _tmpOcrTextEditedAt_1 = _stmt_1.getLong(_columnIndexOfOcrTextEditedAt_1)
              val _tmpHandwritingRemovalState_1: HandwritingRemovalState
              val _tmp_12: String
              _tmp_12 = _stmt_1.getText(_columnIndexOfHandwritingRemovalState_1)
              _tmpHandwritingRemovalState_1 = converters.handwritingRemovalConverter.q(_tmp_12) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
              val _tmpPptpState_1: PptpState
              val _tmp_13: String
              _tmp_13 = _stmt_1.getText(_columnIndexOfPptpState_1)
              _tmpPptpState_1 = converters.pptpStateConverter.q(_tmp_13) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
              // Built only after all eleven columns have been read and converted, so a half-filled
              // Page is never returned.
              _result_1 = Page(_tmpPath_1,_tmpDate_1,_tmpPageNo_1,_tmpOcrState_1,_tmpBriderioState_1,_tmpEnhanceState_1,_tmpFingerState_1,_tmpColorTag_1,_tmpOcrTextEditedAt_1,_tmpHandwritingRemovalState_1,_tmpPptpState_1)
            } else {
              // An empty book prefix match gives null here just as in index 0.
              _result_1 = null
            }
            _result_1
          } finally {
            // Closing here releases the statement prepared for index 1 whether the read succeeded
            // or threw.
            _stmt_1.close()
          }
        }

        // Index 2 looks up a page by the whole path with =, so no pattern characters apply; it
        // runs the same SQL and row mapping as findByPath, which index 3 uses, and both must be
        // changed together to keep them alike.
        2 -> {
          // There is no LIMIT, but only the first row is stepped; any further rows that match are
          // left unread when the statement is closed.
          val _sql_2: String = "SELECT * FROM page WHERE path = ?"
          val _stmt_2: SQLiteStatement = connection.prepare(_sql_2)
          try {
            var _argIndex_2: Int = 1
            _stmt_2.bindText(_argIndex_2, path)
            val _columnIndexOfPath_2: Int = getColumnIndexOrThrow(_stmt_2, "path")
            val _columnIndexOfDate_2: Int = getColumnIndexOrThrow(_stmt_2, "date")
            val _columnIndexOfPageNo_2: Int = getColumnIndexOrThrow(_stmt_2, "page_no")
            val _columnIndexOfOcrState_2: Int = getColumnIndexOrThrow(_stmt_2, "ocr_state")
            val _columnIndexOfBriderioState_2: Int = getColumnIndexOrThrow(_stmt_2, "briderio_state")
            val _columnIndexOfEnhanceState_2: Int = getColumnIndexOrThrow(_stmt_2, "enhance_state")
            val _columnIndexOfFingerState_2: Int = getColumnIndexOrThrow(_stmt_2, "finger_state")
            val _columnIndexOfColorTag_2: Int = getColumnIndexOrThrow(_stmt_2, "color_tag")
            val _columnIndexOfOcrTextEditedAt_2: Int = getColumnIndexOrThrow(_stmt_2, "ocr_text_edited_at")
            val _columnIndexOfHandwritingRemovalState_2: Int = getColumnIndexOrThrow(_stmt_2,
                "handwriting_removal_state")
            val _columnIndexOfPptpState_2: Int = getColumnIndexOrThrow(_stmt_2, "pptp_state")
            val _result_2: Page?
            if (_stmt_2.step()) {
              // Reached only when the exact path exists in the table; otherwise the else branch
              // sets null.
              val _tmpPath_2: String
              _tmpPath_2 = _stmt_2.getText(_columnIndexOfPath_2)
              val _tmpDate_2: Long
              _tmpDate_2 = _stmt_2.getLong(_columnIndexOfDate_2)
              val _tmpPageNo_2: Float
              _tmpPageNo_2 = _stmt_2.getDouble(_columnIndexOfPageNo_2).toFloat()
              val _tmpOcrState_2: OcrState
              val _tmp_14: Int
              _tmp_14 = _stmt_2.getLong(_columnIndexOfOcrState_2).toInt()
              _tmpOcrState_2 = converters.ocrStateConverter.q(_tmp_14) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
              val _tmpBriderioState_2: BriderioState
              val _tmp_15: Int
              _tmp_15 = _stmt_2.getLong(_columnIndexOfBriderioState_2).toInt()
              _tmpBriderioState_2 = converters.briderioStateConverter.q(_tmp_15) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
              val _tmpEnhanceState_2: EnhanceState
              val _tmp_16: Int
              _tmp_16 = _stmt_2.getLong(_columnIndexOfEnhanceState_2).toInt()
              _tmpEnhanceState_2 = converters.enhanceStateConverter.q(_tmp_16) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
              val _tmpFingerState_2: FingerState
              val _tmp_17: Int
              _tmp_17 = _stmt_2.getLong(_columnIndexOfFingerState_2).toInt()
              _tmpFingerState_2 = converters.fingerStateConverter.q(_tmp_17) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
              val _tmpColorTag_2: ColorTag
              val _tmp_18: Int
              _tmp_18 = _stmt_2.getLong(_columnIndexOfColorTag_2).toInt()
              _tmpColorTag_2 = converters.colorTagConverter.q(_tmp_18) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
              val _tmpOcrTextEditedAt_2: Long
              _tmpOcrTextEditedAt_2 = _stmt_2.getLong(_columnIndexOfOcrTextEditedAt_2)
              val _tmpHandwritingRemovalState_2: HandwritingRemovalState
              val _tmp_19: String
              _tmp_19 = _stmt_2.getText(_columnIndexOfHandwritingRemovalState_2)
              _tmpHandwritingRemovalState_2 = converters.handwritingRemovalConverter.q(_tmp_19) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
              val _tmpPptpState_2: PptpState
              val _tmp_20: String
              _tmp_20 = _stmt_2.getText(_columnIndexOfPptpState_2)
              _tmpPptpState_2 = converters.pptpStateConverter.q(_tmp_20) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
              // Same positional constructor call as in the other branches; the eleven values map
              // to the eleven columns looked up above.
              _result_2 = Page(_tmpPath_2,_tmpDate_2,_tmpPageNo_2,_tmpOcrState_2,_tmpBriderioState_2,_tmpEnhanceState_2,_tmpFingerState_2,_tmpColorTag_2,_tmpOcrTextEditedAt_2,_tmpHandwritingRemovalState_2,_tmpPptpState_2)
            } else {
              // An unknown path yields null rather than an exception.
              _result_2 = null
            }
            _result_2
          } finally {
            // Closes the index 2 statement on both the normal and the failing path.
            _stmt_2.close()
          }
        }

        // Delegates to findByPath, which does its own prepare, bind and close on the same
        // connection.
        3 -> findByPath(connection)

        // Delegates to findByPathSuffix, where path is treated as the trailing part of a stored
        // path rather than a book key.
        4 -> findByPathSuffix(connection)

        // Delegates to findLatestByBookPath, which orders by date instead of page_no.
        5 -> findLatestByBookPath(connection)

        // The only index whose result is a List<Page>; callers expecting Page? from this function
        // must not use 6.
        6 -> findAllByBookPath(connection)

        else -> {
          // The fallback query returns the page with the smallest date under the book prefix, e.g.
          // dates 300, 100 and 200 give the 100 row; it is the counterpart of
          // findLatestByBookPath, which orders the same rows by date DESC.
          val _sql_7: String =
              "SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%' ORDER BY date ASC LIMIT 1"
          val _stmt_7: SQLiteStatement = connection.prepare(_sql_7)
          try {
            var _argIndex_7: Int = 1
            // Bound at index 1 exactly like every other branch; each statement has only one
            // parameter.
            _stmt_7.bindText(_argIndex_7, path)
            // Names are looked up before step so that a missing column fails before any converter
            // runs.
            val _columnIndexOfPath_7: Int = getColumnIndexOrThrow(_stmt_7, "path")
            val _columnIndexOfDate_7: Int = getColumnIndexOrThrow(_stmt_7, "date")
            val _columnIndexOfPageNo_7: Int = getColumnIndexOrThrow(_stmt_7, "page_no")
            val _columnIndexOfOcrState_7: Int = getColumnIndexOrThrow(_stmt_7, "ocr_state")
            val _columnIndexOfBriderioState_7: Int = getColumnIndexOrThrow(_stmt_7, "briderio_state")
            val _columnIndexOfEnhanceState_7: Int = getColumnIndexOrThrow(_stmt_7, "enhance_state")
            val _columnIndexOfFingerState_7: Int = getColumnIndexOrThrow(_stmt_7, "finger_state")
            val _columnIndexOfColorTag_7: Int = getColumnIndexOrThrow(_stmt_7, "color_tag")
            val _columnIndexOfOcrTextEditedAt_7: Int = getColumnIndexOrThrow(_stmt_7, "ocr_text_edited_at")
            val _columnIndexOfHandwritingRemovalState_7: Int = getColumnIndexOrThrow(_stmt_7,
                "handwriting_removal_state")
            val _columnIndexOfPptpState_7: Int = getColumnIndexOrThrow(_stmt_7, "pptp_state")
            val _result_7: Page?
            if (_stmt_7.step()) {
              val _tmpPath_7: String
              _tmpPath_7 = _stmt_7.getText(_columnIndexOfPath_7)
              val _tmpDate_7: Long
              _tmpDate_7 = _stmt_7.getLong(_columnIndexOfDate_7)
              val _tmpPageNo_7: Float
              // page_no goes through getDouble and toFloat here too, keeping all eight queries
              // consistent in how they fill pageNo.
              _tmpPageNo_7 = _stmt_7.getDouble(_columnIndexOfPageNo_7).toFloat()
              val _tmpOcrState_7: OcrState
              val _tmp_21: Int
              _tmp_21 = _stmt_7.getLong(_columnIndexOfOcrState_7).toInt()
              // A stored number with no matching OcrState, as decided by ocrStateConverter.q
              // returning null, ends the call with IllegalStateException.
              _tmpOcrState_7 = converters.ocrStateConverter.q(_tmp_21) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
              val _tmpBriderioState_7: BriderioState
              val _tmp_22: Int
              _tmp_22 = _stmt_7.getLong(_columnIndexOfBriderioState_7).toInt()
              _tmpBriderioState_7 = converters.briderioStateConverter.q(_tmp_22) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
              val _tmpEnhanceState_7: EnhanceState
              val _tmp_23: Int
              _tmp_23 = _stmt_7.getLong(_columnIndexOfEnhanceState_7).toInt()
              _tmpEnhanceState_7 = converters.enhanceStateConverter.q(_tmp_23) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
              val _tmpFingerState_7: FingerState
              val _tmp_24: Int
              _tmp_24 = _stmt_7.getLong(_columnIndexOfFingerState_7).toInt()
              _tmpFingerState_7 = converters.fingerStateConverter.q(_tmp_24) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
              val _tmpColorTag_7: ColorTag
              val _tmp_25: Int
              _tmp_25 = _stmt_7.getLong(_columnIndexOfColorTag_7).toInt()
              _tmpColorTag_7 = converters.colorTagConverter.q(_tmp_25) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
              val _tmpOcrTextEditedAt_7: Long
              // ocr_text_edited_at is read as a raw Long with no converter, so whatever number the
              // column holds reaches Page unchanged.
              _tmpOcrTextEditedAt_7 = _stmt_7.getLong(_columnIndexOfOcrTextEditedAt_7)
              val _tmpHandwritingRemovalState_7: HandwritingRemovalState
              val _tmp_26: String
              _tmp_26 = _stmt_7.getText(_columnIndexOfHandwritingRemovalState_7)
              _tmpHandwritingRemovalState_7 = converters.handwritingRemovalConverter.q(_tmp_26) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
              val _tmpPptpState_7: PptpState
              val _tmp_27: String
              _tmp_27 = _stmt_7.getText(_columnIndexOfPptpState_7)
              _tmpPptpState_7 = converters.pptpStateConverter.q(_tmp_27) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
              // One row only: with LIMIT 1 and a single step, later rows in date order are never
              // read.
              _result_7 = Page(_tmpPath_7,_tmpDate_7,_tmpPageNo_7,_tmpOcrState_7,_tmpBriderioState_7,_tmpEnhanceState_7,_tmpFingerState_7,_tmpColorTag_7,_tmpOcrTextEditedAt_7,_tmpHandwritingRemovalState_7,_tmpPptpState_7)
            } else {
              // Null when no path matches the book prefix.
              _result_7 = null
            }
            _result_7
          } finally {
            // Releases the fallback statement; with it the else branch follows the same lifetime
            // as the other seven.
            _stmt_7.close()
          }
        }
    }

    /**
     * Returns the row whose path equals the bound path exactly, or null when there is none; only
     * the first matching row is read, since there is no LIMIT.
     */
    private fun findByPath(connection: SQLiteConnection): Page? {
      // A plain equality test: with path "/book_7/3.jpg" only a row stored with exactly that text
      // matches, unlike the LIKE queries where _ and % are pattern characters.
      val _sql_3: String = "SELECT * FROM page WHERE path = ?"
      val _stmt_3: SQLiteStatement = connection.prepare(_sql_3)
      try {
        var _argIndex_3: Int = 1
        // The whole stored path, not a book key, is expected in path for this query.
        _stmt_3.bindText(_argIndex_3, path)
        // Looked up before step, as in invoke, so a missing column throws before any row is read.
        val _columnIndexOfPath_3: Int = getColumnIndexOrThrow(_stmt_3, "path")
        val _columnIndexOfDate_3: Int = getColumnIndexOrThrow(_stmt_3, "date")
        val _columnIndexOfPageNo_3: Int = getColumnIndexOrThrow(_stmt_3, "page_no")
        val _columnIndexOfOcrState_3: Int = getColumnIndexOrThrow(_stmt_3, "ocr_state")
        val _columnIndexOfBriderioState_3: Int = getColumnIndexOrThrow(_stmt_3, "briderio_state")
        val _columnIndexOfEnhanceState_3: Int = getColumnIndexOrThrow(_stmt_3, "enhance_state")
        val _columnIndexOfFingerState_3: Int = getColumnIndexOrThrow(_stmt_3, "finger_state")
        val _columnIndexOfColorTag_3: Int = getColumnIndexOrThrow(_stmt_3, "color_tag")
        val _columnIndexOfOcrTextEditedAt_3: Int = getColumnIndexOrThrow(_stmt_3, "ocr_text_edited_at")
        val _columnIndexOfHandwritingRemovalState_3: Int = getColumnIndexOrThrow(_stmt_3,
            "handwriting_removal_state")
        val _columnIndexOfPptpState_3: Int = getColumnIndexOrThrow(_stmt_3, "pptp_state")
        // Assigned once in either branch below and returned from inside try, so finally still
        // closes the statement before the value reaches the caller.
        val _result_3: Page?
        if (_stmt_3.step()) {
          val _tmpPath_3: String
          _tmpPath_3 = _stmt_3.getText(_columnIndexOfPath_3)
          val _tmpDate_3: Long
          _tmpDate_3 = _stmt_3.getLong(_columnIndexOfDate_3)
          val _tmpPageNo_3: Float
          _tmpPageNo_3 = _stmt_3.getDouble(_columnIndexOfPageNo_3).toFloat()
          val _tmpOcrState_3: OcrState
          val _tmp_28: Int
          // Low 32 bits of the stored integer are kept; the converter then sees that Int.
          _tmp_28 = _stmt_3.getLong(_columnIndexOfOcrState_3).toInt()
          _tmpOcrState_3 = converters.ocrStateConverter.q(_tmp_28) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
          val _tmpBriderioState_3: BriderioState
          val _tmp_29: Int
          _tmp_29 = _stmt_3.getLong(_columnIndexOfBriderioState_3).toInt()
          _tmpBriderioState_3 = converters.briderioStateConverter.q(_tmp_29) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
          val _tmpEnhanceState_3: EnhanceState
          val _tmp_30: Int
          _tmp_30 = _stmt_3.getLong(_columnIndexOfEnhanceState_3).toInt()
          _tmpEnhanceState_3 = converters.enhanceStateConverter.q(_tmp_30) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
          val _tmpFingerState_3: FingerState
          val _tmp_31: Int
          _tmp_31 = _stmt_3.getLong(_columnIndexOfFingerState_3).toInt()
          _tmpFingerState_3 = converters.fingerStateConverter.q(_tmp_31) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
          val _tmpColorTag_3: ColorTag
          val _tmp_32: Int
          _tmp_32 = _stmt_3.getLong(_columnIndexOfColorTag_3).toInt()
          _tmpColorTag_3 = converters.colorTagConverter.q(_tmp_32) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
          val _tmpOcrTextEditedAt_3: Long
          _tmpOcrTextEditedAt_3 = _stmt_3.getLong(_columnIndexOfOcrTextEditedAt_3)
          val _tmpHandwritingRemovalState_3: HandwritingRemovalState
          val _tmp_33: String
          _tmp_33 = _stmt_3.getText(_columnIndexOfHandwritingRemovalState_3)
          _tmpHandwritingRemovalState_3 = converters.handwritingRemovalConverter.q(_tmp_33) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
          val _tmpPptpState_3: PptpState
          val _tmp_34: String
          _tmp_34 = _stmt_3.getText(_columnIndexOfPptpState_3)
          _tmpPptpState_3 = converters.pptpStateConverter.q(_tmp_34) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
          // Constructor arguments are positional and must stay in the order the Page type
          // declares.
          _result_3 = Page(_tmpPath_3,_tmpDate_3,_tmpPageNo_3,_tmpOcrState_3,_tmpBriderioState_3,_tmpEnhanceState_3,_tmpFingerState_3,_tmpColorTag_3,_tmpOcrTextEditedAt_3,_tmpHandwritingRemovalState_3,_tmpPptpState_3)
        } else {
          _result_3 = null
        }
        // Returning from inside try does not skip finally; the statement is closed after this
        // value has been computed.
        return _result_3
      } finally {
        _stmt_3.close()
      }
    }

    /**
     * Finds a page by the end of its path: the stored path must start with a slash, contain a
     * later slash, and end with the bound text right after that slash.
     */
    private fun findByPathSuffix(connection: SQLiteConnection): Page? {
      // With path "3.jpg" the pattern becomes '/%/3.jpg', which matches /book_7/3.jpg and also
      // /a/b/3.jpg, since % can span several folders; it does not match /3.jpg, because the
      // pattern needs two slashes before the suffix.
      val _sql_4: String = "SELECT * FROM page WHERE path LIKE '/%/' || ? "
      val _stmt_4: SQLiteStatement = connection.prepare(_sql_4)
      try {
        var _argIndex_4: Int = 1
        // Wildcard characters inside path, such as % or _, are interpreted by LIKE after
        // concatenation, so a path containing them matches more rows than its literal text.
        _stmt_4.bindText(_argIndex_4, path)
        // The same eleven column names are required here as in every other query.
        val _columnIndexOfPath_4: Int = getColumnIndexOrThrow(_stmt_4, "path")
        val _columnIndexOfDate_4: Int = getColumnIndexOrThrow(_stmt_4, "date")
        val _columnIndexOfPageNo_4: Int = getColumnIndexOrThrow(_stmt_4, "page_no")
        val _columnIndexOfOcrState_4: Int = getColumnIndexOrThrow(_stmt_4, "ocr_state")
        val _columnIndexOfBriderioState_4: Int = getColumnIndexOrThrow(_stmt_4, "briderio_state")
        val _columnIndexOfEnhanceState_4: Int = getColumnIndexOrThrow(_stmt_4, "enhance_state")
        val _columnIndexOfFingerState_4: Int = getColumnIndexOrThrow(_stmt_4, "finger_state")
        val _columnIndexOfColorTag_4: Int = getColumnIndexOrThrow(_stmt_4, "color_tag")
        val _columnIndexOfOcrTextEditedAt_4: Int = getColumnIndexOrThrow(_stmt_4, "ocr_text_edited_at")
        val _columnIndexOfHandwritingRemovalState_4: Int = getColumnIndexOrThrow(_stmt_4,
            "handwriting_removal_state")
        val _columnIndexOfPptpState_4: Int = getColumnIndexOrThrow(_stmt_4, "pptp_state")
        val _result_4: Page?
        if (_stmt_4.step()) {
          // Only the first row is read and there is no ORDER BY, so when several stored paths
          // share the suffix SQLite decides which one is returned.
          val _tmpPath_4: String
          _tmpPath_4 = _stmt_4.getText(_columnIndexOfPath_4)
          val _tmpDate_4: Long
          _tmpDate_4 = _stmt_4.getLong(_columnIndexOfDate_4)
          val _tmpPageNo_4: Float
          _tmpPageNo_4 = _stmt_4.getDouble(_columnIndexOfPageNo_4).toFloat()
          val _tmpOcrState_4: OcrState
          val _tmp_35: Int
          _tmp_35 = _stmt_4.getLong(_columnIndexOfOcrState_4).toInt()
          _tmpOcrState_4 = converters.ocrStateConverter.q(_tmp_35) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
          val _tmpBriderioState_4: BriderioState
          val _tmp_36: Int
          _tmp_36 = _stmt_4.getLong(_columnIndexOfBriderioState_4).toInt()
          _tmpBriderioState_4 = converters.briderioStateConverter.q(_tmp_36) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
          val _tmpEnhanceState_4: EnhanceState
          val _tmp_37: Int
          _tmp_37 = _stmt_4.getLong(_columnIndexOfEnhanceState_4).toInt()
          _tmpEnhanceState_4 = converters.enhanceStateConverter.q(_tmp_37) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
          val _tmpFingerState_4: FingerState
          val _tmp_38: Int
          _tmp_38 = _stmt_4.getLong(_columnIndexOfFingerState_4).toInt()
          _tmpFingerState_4 = converters.fingerStateConverter.q(_tmp_38) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
          val _tmpColorTag_4: ColorTag
          val _tmp_39: Int
          _tmp_39 = _stmt_4.getLong(_columnIndexOfColorTag_4).toInt()
          _tmpColorTag_4 = converters.colorTagConverter.q(_tmp_39) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
          val _tmpOcrTextEditedAt_4: Long
          _tmpOcrTextEditedAt_4 = _stmt_4.getLong(_columnIndexOfOcrTextEditedAt_4)
          val _tmpHandwritingRemovalState_4: HandwritingRemovalState
          val _tmp_40: String
          _tmp_40 = _stmt_4.getText(_columnIndexOfHandwritingRemovalState_4)
          _tmpHandwritingRemovalState_4 = converters.handwritingRemovalConverter.q(_tmp_40) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
          val _tmpPptpState_4: PptpState
          val _tmp_41: String
          _tmp_41 = _stmt_4.getText(_columnIndexOfPptpState_4)
          _tmpPptpState_4 = converters.pptpStateConverter.q(_tmp_41) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
          // The Page built from that first matching row is the whole result; other matches are
          // dropped.
          _result_4 = Page(_tmpPath_4,_tmpDate_4,_tmpPageNo_4,_tmpOcrState_4,_tmpBriderioState_4,_tmpEnhanceState_4,_tmpFingerState_4,_tmpColorTag_4,_tmpOcrTextEditedAt_4,_tmpHandwritingRemovalState_4,_tmpPptpState_4)
        } else {
          // No stored path ends with the suffix, so the result is null.
          _result_4 = null
        }
        return _result_4
      } finally {
        // Closed on every exit from the try block.
        _stmt_4.close()
      }
    }

    /**
     * Returns the page with the largest date under the book prefix, or null when the book has no
     * pages.
     */
    private fun findLatestByBookPath(connection: SQLiteConnection): Page? {
      // ORDER BY date DESC with LIMIT 1: dates 100, 300 and 200 give the 300 row; when two rows
      // share the top date SQLite picks which one comes first.
      val _sql_5: String =
          "SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%' ORDER BY date DESC LIMIT 1"
      val _stmt_5: SQLiteStatement = connection.prepare(_sql_5)
      try {
        var _argIndex_5: Int = 1
        // path is the book key placed between '/book_' and '/%', as in index 0.
        _stmt_5.bindText(_argIndex_5, path)
        val _columnIndexOfPath_5: Int = getColumnIndexOrThrow(_stmt_5, "path")
        val _columnIndexOfDate_5: Int = getColumnIndexOrThrow(_stmt_5, "date")
        val _columnIndexOfPageNo_5: Int = getColumnIndexOrThrow(_stmt_5, "page_no")
        val _columnIndexOfOcrState_5: Int = getColumnIndexOrThrow(_stmt_5, "ocr_state")
        val _columnIndexOfBriderioState_5: Int = getColumnIndexOrThrow(_stmt_5, "briderio_state")
        val _columnIndexOfEnhanceState_5: Int = getColumnIndexOrThrow(_stmt_5, "enhance_state")
        val _columnIndexOfFingerState_5: Int = getColumnIndexOrThrow(_stmt_5, "finger_state")
        val _columnIndexOfColorTag_5: Int = getColumnIndexOrThrow(_stmt_5, "color_tag")
        val _columnIndexOfOcrTextEditedAt_5: Int = getColumnIndexOrThrow(_stmt_5, "ocr_text_edited_at")
        val _columnIndexOfHandwritingRemovalState_5: Int = getColumnIndexOrThrow(_stmt_5,
            "handwriting_removal_state")
        val _columnIndexOfPptpState_5: Int = getColumnIndexOrThrow(_stmt_5, "pptp_state")
        val _result_5: Page?
        if (_stmt_5.step()) {
          val _tmpPath_5: String
          _tmpPath_5 = _stmt_5.getText(_columnIndexOfPath_5)
          val _tmpDate_5: Long
          // date is read as a raw Long, the same value that ORDER BY compared.
          _tmpDate_5 = _stmt_5.getLong(_columnIndexOfDate_5)
          val _tmpPageNo_5: Float
          _tmpPageNo_5 = _stmt_5.getDouble(_columnIndexOfPageNo_5).toFloat()
          val _tmpOcrState_5: OcrState
          val _tmp_42: Int
          _tmp_42 = _stmt_5.getLong(_columnIndexOfOcrState_5).toInt()
          _tmpOcrState_5 = converters.ocrStateConverter.q(_tmp_42) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
          val _tmpBriderioState_5: BriderioState
          val _tmp_43: Int
          _tmp_43 = _stmt_5.getLong(_columnIndexOfBriderioState_5).toInt()
          _tmpBriderioState_5 = converters.briderioStateConverter.q(_tmp_43) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
          val _tmpEnhanceState_5: EnhanceState
          val _tmp_44: Int
          _tmp_44 = _stmt_5.getLong(_columnIndexOfEnhanceState_5).toInt()
          _tmpEnhanceState_5 = converters.enhanceStateConverter.q(_tmp_44) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
          val _tmpFingerState_5: FingerState
          val _tmp_45: Int
          _tmp_45 = _stmt_5.getLong(_columnIndexOfFingerState_5).toInt()
          _tmpFingerState_5 = converters.fingerStateConverter.q(_tmp_45) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
          val _tmpColorTag_5: ColorTag
          val _tmp_46: Int
          _tmp_46 = _stmt_5.getLong(_columnIndexOfColorTag_5).toInt()
          _tmpColorTag_5 = converters.colorTagConverter.q(_tmp_46) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
          val _tmpOcrTextEditedAt_5: Long
          _tmpOcrTextEditedAt_5 = _stmt_5.getLong(_columnIndexOfOcrTextEditedAt_5)
          val _tmpHandwritingRemovalState_5: HandwritingRemovalState
          val _tmp_47: String
          _tmp_47 = _stmt_5.getText(_columnIndexOfHandwritingRemovalState_5)
          _tmpHandwritingRemovalState_5 = converters.handwritingRemovalConverter.q(_tmp_47) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
          val _tmpPptpState_5: PptpState
          val _tmp_48: String
          _tmp_48 = _stmt_5.getText(_columnIndexOfPptpState_5)
          _tmpPptpState_5 = converters.pptpStateConverter.q(_tmp_48) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
          // The newest row is the only one turned into a Page.
          _result_5 = Page(_tmpPath_5,_tmpDate_5,_tmpPageNo_5,_tmpOcrState_5,_tmpBriderioState_5,_tmpEnhanceState_5,_tmpFingerState_5,_tmpColorTag_5,_tmpOcrTextEditedAt_5,_tmpHandwritingRemovalState_5,_tmpPptpState_5)
        } else {
          // No page under that book prefix gives null.
          _result_5 = null
        }
        return _result_5
      } finally {
        // Statement closed whether the row was mapped or a converter result was null.
        _stmt_5.close()
      }
    }

    /**
     * Returns every page under the book prefix as a list; the list is empty, never null, when
     * nothing matches.
     */
    private fun findAllByBookPath(connection: SQLiteConnection): List<Page> {
      // No ORDER BY and no LIMIT, so all matching rows come back in an order SQLite chooses;
      // callers needing page or date order must sort the list themselves.
      val _sql_6: String = "SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%'"
      val _stmt_6: SQLiteStatement = connection.prepare(_sql_6)
      try {
        var _argIndex_6: Int = 1
        // Bound once; the same prefix pattern as index 0 selects the rows.
        _stmt_6.bindText(_argIndex_6, path)
        // Indices are resolved once and reused for every row in the loop below, rather than looked
        // up per row.
        val _columnIndexOfPath_6: Int = getColumnIndexOrThrow(_stmt_6, "path")
        val _columnIndexOfDate_6: Int = getColumnIndexOrThrow(_stmt_6, "date")
        val _columnIndexOfPageNo_6: Int = getColumnIndexOrThrow(_stmt_6, "page_no")
        val _columnIndexOfOcrState_6: Int = getColumnIndexOrThrow(_stmt_6, "ocr_state")
        val _columnIndexOfBriderioState_6: Int = getColumnIndexOrThrow(_stmt_6, "briderio_state")
        val _columnIndexOfEnhanceState_6: Int = getColumnIndexOrThrow(_stmt_6, "enhance_state")
        val _columnIndexOfFingerState_6: Int = getColumnIndexOrThrow(_stmt_6, "finger_state")
        val _columnIndexOfColorTag_6: Int = getColumnIndexOrThrow(_stmt_6, "color_tag")
        val _columnIndexOfOcrTextEditedAt_6: Int = getColumnIndexOrThrow(_stmt_6, "ocr_text_edited_at")
        val _columnIndexOfHandwritingRemovalState_6: Int = getColumnIndexOrThrow(_stmt_6,
            "handwriting_removal_state")
        val _columnIndexOfPptpState_6: Int = getColumnIndexOrThrow(_stmt_6, "pptp_state")
        // Starts empty, so a book with no matching pages returns an empty list.
        val _result_6: MutableList<Page> = mutableListOf<Page>()
        // step is called until it returns false, reading every matching row; each pass builds one
        // Page from the row the statement currently points at.
        while (_stmt_6.step()) {
          val _item: Page
          val _tmpPath_6: String
          _tmpPath_6 = _stmt_6.getText(_columnIndexOfPath_6)
          val _tmpDate_6: Long
          _tmpDate_6 = _stmt_6.getLong(_columnIndexOfDate_6)
          val _tmpPageNo_6: Float
          _tmpPageNo_6 = _stmt_6.getDouble(_columnIndexOfPageNo_6).toFloat()
          val _tmpOcrState_6: OcrState
          val _tmp_49: Int
          _tmp_49 = _stmt_6.getLong(_columnIndexOfOcrState_6).toInt()
          // A single row whose converter result is null throws and discards the whole list,
          // including the pages already added.
          _tmpOcrState_6 = converters.ocrStateConverter.q(_tmp_49) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
          val _tmpBriderioState_6: BriderioState
          val _tmp_50: Int
          _tmp_50 = _stmt_6.getLong(_columnIndexOfBriderioState_6).toInt()
          _tmpBriderioState_6 = converters.briderioStateConverter.q(_tmp_50) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
          val _tmpEnhanceState_6: EnhanceState
          val _tmp_51: Int
          _tmp_51 = _stmt_6.getLong(_columnIndexOfEnhanceState_6).toInt()
          _tmpEnhanceState_6 = converters.enhanceStateConverter.q(_tmp_51) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
          val _tmpFingerState_6: FingerState
          val _tmp_52: Int
          _tmp_52 = _stmt_6.getLong(_columnIndexOfFingerState_6).toInt()
          _tmpFingerState_6 = converters.fingerStateConverter.q(_tmp_52) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
          val _tmpColorTag_6: ColorTag
          val _tmp_53: Int
          _tmp_53 = _stmt_6.getLong(_columnIndexOfColorTag_6).toInt()
          _tmpColorTag_6 = converters.colorTagConverter.q(_tmp_53) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
          val _tmpOcrTextEditedAt_6: Long
          _tmpOcrTextEditedAt_6 = _stmt_6.getLong(_columnIndexOfOcrTextEditedAt_6)
          val _tmpHandwritingRemovalState_6: HandwritingRemovalState
          val _tmp_54: String
          _tmp_54 = _stmt_6.getText(_columnIndexOfHandwritingRemovalState_6)
          _tmpHandwritingRemovalState_6 = converters.handwritingRemovalConverter.q(_tmp_54) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
          val _tmpPptpState_6: PptpState
          val _tmp_55: String
          _tmp_55 = _stmt_6.getText(_columnIndexOfPptpState_6)
          _tmpPptpState_6 = converters.pptpStateConverter.q(_tmp_55) ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
          // Built from the current row only; values from earlier rows are not reused.
          _item = Page(_tmpPath_6,_tmpDate_6,_tmpPageNo_6,_tmpOcrState_6,_tmpBriderioState_6,_tmpEnhanceState_6,_tmpFingerState_6,_tmpColorTag_6,_tmpOcrTextEditedAt_6,_tmpHandwritingRemovalState_6,_tmpPptpState_6)
          // Rows are appended in the order step returns them.
          _result_6.add(_item)
        }
        // The list is returned as a MutableList typed as List<Page>; the statement is closed in
        // finally before the caller receives it.
        return _result_6
      } finally {
        // Runs after the loop finishes or after any exception in it, so the statement never
        // outlives this call.
        _stmt_6.close()
      }
    }
}
