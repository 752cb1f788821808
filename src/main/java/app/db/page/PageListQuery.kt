/*
 * Reads lists of pages from the page table, choosing one of four SELECT statements by the integer
 * kind. Kind 0 returns pages in the PROCESSING handwriting removal state. Kind 1 returns pages
 * whose stored OCR state is 1 or 4, and kind 2 pages with a stored briderio state of at most 2,
 * oldest first; any other kind lists every page, newest first. Every branch shares one mapping
 * path: columns are located by name, the statement is stepped row by row, and each row becomes a
 * Page, with enum-like columns decoded by converters held on the PageDao. The result is a
 * MutableList<Page> returned as Any, and each call prepares and closes its own statement, so no
 * open state is kept between invocations.
 */
package app.db.page

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.PptpState

/**
 * The primary constructor takes an explicit kind: 0, 1 and 2 match the named constants, and any
 * other integer selects the full list ordered by date.
 */
internal class PageListQuery public constructor(
  private val database: PageDao,
  private val `$kind`: Int,
) : Function1<SQLiteConnection, Any> {
  /**
   * This constructor fixes the kind to ObserveHandwritingRemovalList, so an instance built from
   * only a dao always runs the handwriting removal query.
   */
  public @Suppress("FunctionName") constructor(database: PageDao) : this(database,
      ObserveHandwritingRemovalList) {
    val initialState: HandwritingRemovalState = HandwritingRemovalState.ORIGINAL
  }

  /**
   * Every branch returns from inside its try block, so finally closes the statement both after a
   * normal return and when mapping a row throws.
   */
  public override operator fun invoke(_connection: SQLiteConnection): Any {
    when (this.`$kind`) {
      ObserveHandwritingRemovalList -> {
        val _sql: String = """
            SELECT * FROM page WHERE handwriting_removal_state = ?
        """.trimIndent()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // The filter value is always HandwritingRemovalState.PROCESSING, turned into text by the
          // converter; no constructor argument feeds it, so this kind cannot be pointed at another
          // state.
          val _tmp: String = database.handwritingRemovalConverter.toDbValue(HandwritingRemovalState.PROCESSING)
          _stmt.bindText(_argIndex, _tmp)
          // Indices are looked up by column name, so the column order produced by SELECT * does
          // not matter, and a missing column throws before any row is read.
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
          val _cursorIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
          val _cursorIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
          val _cursorIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
          val _cursorIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
          val _cursorIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
          val _cursorIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
          val _cursorIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt,
              "handwriting_removal_state")
          val _cursorIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
          // Rows are appended in the order the statement yields them; this query has no ORDER BY,
          // so that order is left to SQLite.
          val _result: MutableList<Page> = ArrayList<Page>()
          while (_stmt.step()) {
            val _item: Page
            val _tmpPath: String
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpPageNo: Float
            // page_no is read as a double and narrowed to Float, losing precision beyond what a
            // Float holds.
            _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
            val _tmpOcrState: OcrState
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_cursorIndexOfOcrState).toInt()
            // A null from the converter makes error throw IllegalStateException; the list built so
            // far is dropped instead of the row being skipped.
            _tmpOcrState = database.ocrStateConverter.fromDbValue(_tmp_1)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
            val _tmpBriderioState: BriderioState
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
            _tmpBriderioState = database.briderioStateConverter.fromDbValue(_tmp_2)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
            val _tmpEnhanceState: EnhanceState
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
            _tmpEnhanceState = database.enhanceStateConverter.fromDbValue(_tmp_3)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
            val _tmpFingerState: FingerState
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
            _tmpFingerState = database.fingerStateConverter.fromDbValue(_tmp_4)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
            val _tmpColorTag: ColorTag
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
            _tmpColorTag = database.colorTagConverter.fromDbValue(_tmp_5)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
            val _tmpOcrTextEditedAt: Long
            // ocr_text_edited_at is taken as a plain Long with no converter.
            _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
            val _tmpHandwritingRemovalState: HandwritingRemovalState
            val _tmp_6: String
            // The handwriting removal and pptp columns hold text, so they are read with getText
            // and passed to text-based converters.
            _tmp_6 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
            _tmpHandwritingRemovalState = database.handwritingRemovalConverter.fromDbValue(_tmp_6)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
            val _tmpPptpState: PptpState
            val _tmp_7: String
            _tmp_7 = _stmt.getText(_cursorIndexOfPptpState)
            _tmpPptpState = database.pptpStateConverter.fromDbValue(_tmp_7)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
            // Page is built from positional arguments, so their order must match Page's parameter
            // order; swapping two Long values such as date and ocr_text_edited_at would still
            // compile.
            _item =
                Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
            _result.add(_item)
          }
          // When no rows match, the result is an empty list, not an error.
          return _result
        } finally {
          _stmt.close()
        }
      }
      ObservePageListByUncompletedOcr -> {
        // The filter compares literal stored integers 1 and 4 instead of going through the
        // converter, so it depends on the converter keeping the same numbering; a row stored as 2
        // is left out.
        val _sql: String = """
            SELECT * FROM page WHERE ocr_state = 1 or ocr_state = 4
        """.trimIndent()
        // The SQL holds no placeholder, so nothing is bound before the column lookups and
        // stepping.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
          val _cursorIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
          val _cursorIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
          val _cursorIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
          val _cursorIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
          val _cursorIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
          val _cursorIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
          val _cursorIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt,
              "handwriting_removal_state")
          val _cursorIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
          // Rows follow whatever order SQLite yields, since this query has no ORDER BY.
          val _result: MutableList<Page> = ArrayList<Page>()
          while (_stmt.step()) {
            val _item: Page
            val _tmpPath: String
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpPageNo: Float
            _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
            val _tmpOcrState: OcrState
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfOcrState).toInt()
            // Rows are chosen by ocr_state alone, yet every other state column is still decoded,
            // so an unknown value in any of them aborts this list too.
            _tmpOcrState = database.ocrStateConverter.fromDbValue(_tmp)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
            val _tmpBriderioState: BriderioState
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
            _tmpBriderioState = database.briderioStateConverter.fromDbValue(_tmp_1)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
            val _tmpEnhanceState: EnhanceState
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
            _tmpEnhanceState = database.enhanceStateConverter.fromDbValue(_tmp_2)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
            val _tmpFingerState: FingerState
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
            _tmpFingerState = database.fingerStateConverter.fromDbValue(_tmp_3)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
            val _tmpColorTag: ColorTag
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
            _tmpColorTag = database.colorTagConverter.fromDbValue(_tmp_4)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
            val _tmpOcrTextEditedAt: Long
            _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
            val _tmpHandwritingRemovalState: HandwritingRemovalState
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
            _tmpHandwritingRemovalState = database.handwritingRemovalConverter.fromDbValue(_tmp_5)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
            val _tmpPptpState: PptpState
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_cursorIndexOfPptpState)
            _tmpPptpState = database.pptpStateConverter.fromDbValue(_tmp_6)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
            _item =
                Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
            _result.add(_item)
          }
          // The returned list is a new ArrayList built on each call, so the caller owns it.
          return _result
        } finally {
          _stmt.close()
        }
      }
      ObservePageListByUnwarped -> {
        // The comparison runs on stored integers, so it selects every briderio state stored as 2 or
        // less, negative values included. Rows come back with the smallest date first.
        val _sql: String = """
            SELECT * FROM page WHERE briderio_state <= 2 ORDER BY date ASC
        """.trimIndent()
        // No value is bound because the threshold 2 is written into the SQL.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
          val _cursorIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
          val _cursorIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
          val _cursorIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
          val _cursorIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
          val _cursorIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
          val _cursorIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
          val _cursorIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt,
              "handwriting_removal_state")
          val _cursorIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
          val _result: MutableList<Page> = ArrayList<Page>()
          // Only date is sorted, so rows with the same date come back in an order SQLite chooses.
          while (_stmt.step()) {
            val _item: Page
            val _tmpPath: String
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpPageNo: Float
            _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
            val _tmpOcrState: OcrState
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfOcrState).toInt()
            // An unknown stored OCR state aborts the list even though this kind filters only on
            // briderio_state.
            _tmpOcrState = database.ocrStateConverter.fromDbValue(_tmp)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
            val _tmpBriderioState: BriderioState
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
            _tmpBriderioState = database.briderioStateConverter.fromDbValue(_tmp_1)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
            val _tmpEnhanceState: EnhanceState
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
            _tmpEnhanceState = database.enhanceStateConverter.fromDbValue(_tmp_2)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
            val _tmpFingerState: FingerState
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
            _tmpFingerState = database.fingerStateConverter.fromDbValue(_tmp_3)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
            val _tmpColorTag: ColorTag
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
            _tmpColorTag = database.colorTagConverter.fromDbValue(_tmp_4)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
            val _tmpOcrTextEditedAt: Long
            _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
            val _tmpHandwritingRemovalState: HandwritingRemovalState
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
            _tmpHandwritingRemovalState = database.handwritingRemovalConverter.fromDbValue(_tmp_5)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
            val _tmpPptpState: PptpState
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_cursorIndexOfPptpState)
            _tmpPptpState = database.pptpStateConverter.fromDbValue(_tmp_6)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
            _item =
                Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
            _result.add(_item)
          }
          // Pages come back oldest first: dates 300, 100 and 200 yield 100, 200, 300.
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Any kind other than 0, 1 or 2, for example 3, lands here and lists every page with the
        // largest date first: dates 100, 300 and 200 come back as 300, 200, 100.
        val _sql: String = """
            SELECT * FROM page ORDER BY date DESC
        """.trimIndent()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Each lookup runs once per call, before stepping, so rows are read by the resolved
          // index rather than by name.
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfPageNo: Int = getColumnIndexOrThrow(_stmt, "page_no")
          val _cursorIndexOfOcrState: Int = getColumnIndexOrThrow(_stmt, "ocr_state")
          val _cursorIndexOfBriderioState: Int = getColumnIndexOrThrow(_stmt, "briderio_state")
          val _cursorIndexOfEnhanceState: Int = getColumnIndexOrThrow(_stmt, "enhance_state")
          val _cursorIndexOfFingerState: Int = getColumnIndexOrThrow(_stmt, "finger_state")
          val _cursorIndexOfColorTag: Int = getColumnIndexOrThrow(_stmt, "color_tag")
          val _cursorIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(_stmt, "ocr_text_edited_at")
          val _cursorIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(_stmt,
              "handwriting_removal_state")
          val _cursorIndexOfPptpState: Int = getColumnIndexOrThrow(_stmt, "pptp_state")
          val _result: MutableList<Page> = ArrayList<Page>()
          // The whole table is walked, so the list grows with the number of stored pages.
          while (_stmt.step()) {
            val _item: Page
            val _tmpPath: String
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpPageNo: Float
            _tmpPageNo = _stmt.getDouble(_cursorIndexOfPageNo).toFloat()
            val _tmpOcrState: OcrState
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfOcrState).toInt()
            _tmpOcrState = database.ocrStateConverter.fromDbValue(_tmp)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
            val _tmpBriderioState: BriderioState
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_cursorIndexOfBriderioState).toInt()
            _tmpBriderioState = database.briderioStateConverter.fromDbValue(_tmp_1)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
            val _tmpEnhanceState: EnhanceState
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_cursorIndexOfEnhanceState).toInt()
            _tmpEnhanceState = database.enhanceStateConverter.fromDbValue(_tmp_2)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
            val _tmpFingerState: FingerState
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfFingerState).toInt()
            _tmpFingerState = database.fingerStateConverter.fromDbValue(_tmp_3)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
            val _tmpColorTag: ColorTag
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfColorTag).toInt()
            _tmpColorTag = database.colorTagConverter.fromDbValue(_tmp_4)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
            val _tmpOcrTextEditedAt: Long
            _tmpOcrTextEditedAt = _stmt.getLong(_cursorIndexOfOcrTextEditedAt)
            val _tmpHandwritingRemovalState: HandwritingRemovalState
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_cursorIndexOfHandwritingRemovalState)
            _tmpHandwritingRemovalState = database.handwritingRemovalConverter.fromDbValue(_tmp_5)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
            val _tmpPptpState: PptpState
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_cursorIndexOfPptpState)
            // A pptp value the converter cannot map stops the full listing just as in the filtered
            // kinds.
            _tmpPptpState = database.pptpStateConverter.fromDbValue(_tmp_6)
                ?: error("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
            _item =
                Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
            _result.add(_item)
          }
          // An empty page table yields an empty list.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * No constant names the fourth branch, which is reached by any kind value not listed here.
   */
  public companion object {
    /**
     * Also the kind chosen by the single-argument constructor.
     */
    private const val ObserveHandwritingRemovalList: Int = 0

    private const val ObservePageListByUncompletedOcr: Int = 1

    /**
     * Values 0 to 2 here must stay distinct, or two branches would collapse into the first
     * matching one in the when.
     */
    private const val ObservePageListByUnwarped: Int = 2
  }
}
