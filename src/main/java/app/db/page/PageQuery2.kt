/*
 * Answers four reads keyed by one Long id. Kind 0 returns a Float computed for a book, kinds 1 and
 * 2 list a book's pages, and any other kind returns the trashed page with that id, or null. The
 * dao arrives untyped in target and is cast inside each branch, so the caller must pair kind with
 * the right dao type. Pages are tied to a book by a LIKE pattern on their path, and every stored
 * state column is turned back into its type by the dao's converters. Statements are closed in
 * finally, so a failing row still releases them.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.coroutines3.PageCountFunction
import androidx.room.util.getColumnIndexOrThrow
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import androidx.room.util.performBlocking

// Query callbacks on a book's pages or on a trashed page, chosen by [kind].
// [id] is the book id for kinds 0 to 2 and the trash id otherwise.
class PageQuery2(val kind: Int, val id: Long, val target: Any?) : (SQLiteConnection) -> Any? {

    /**
     * Shorthand for kind 0: the book id fills id and the dao fills target, so the pair always
     * matches the cast in that branch.
     */
    constructor(dao: PageDao, bookId: Long) : this(0, bookId, dao)

    /**
     * The cast of [target] depends on [kind]. Kinds 0 to 2 need a PageDao and every other kind
     * needs a TrashPageDao, or a ClassCastException is thrown before any statement is
     * prepared. The result type also depends on [kind]: a Float for kind 0, a list of pages for
     * kinds 1 and 2, and a nullable TrashPage otherwise.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        // Kinds 1 and 2 map rows the same way and differ only in their WHERE clause. The last
        // branch reads a different table with two extra columns.
        when (kind) {
            0 -> {
                // This branch does not use the connection it is handed. countPages runs through
                // the dao, and PageCountFunction runs through performBlocking on dao.database,
                // marked read-only and outside a transaction.
                val dao = target as PageDao
                val bookId: Long = id
                // When the book has no pages the result is -1.0f and PageCountFunction never runs.
                // Otherwise its result must be a Number and is narrowed to Float. For example, a
                // book with 0 pages gives -1.0f whatever the second query would return.
                return if (dao.countPages(bookId) > 0) (performBlocking(dao.database, true, false, PageCountFunction(bookId, 4)) as Number).toFloat() else -1.0f
            }
            1 -> {
                val bookId: Long = id
                val dao = target as PageDao
                // A page matches only if its path falls under the book's folder and its stored
                // ocr_state is the raw code 2. That code is written into the SQL rather than bound
                // through the converter, so it has to agree with how the converter stores
                // OcrState.
                val stmt: SQLiteStatement = connection.prepare("SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%' AND ocr_state = 2")
                try {
                    // The id is bound as an integer, and SQLite's || turns it into text while
                    // building the pattern, so id 12 gives '/book_12/%'.
                    stmt.bindLong(1, bookId)
                    // Indexes are looked up once by name before the loop, and a missing column
                    // throws before any row is read.
                    val __columnIndexOfPath: Int = getColumnIndexOrThrow(stmt, "path")
                    val __columnIndexOfDate: Int = getColumnIndexOrThrow(stmt, "date")
                    val __columnIndexOfPageNo: Int = getColumnIndexOrThrow(stmt, "page_no")
                    val __columnIndexOfOcrState: Int = getColumnIndexOrThrow(stmt, "ocr_state")
                    val __columnIndexOfBriderioState: Int = getColumnIndexOrThrow(stmt, "briderio_state")
                    val __columnIndexOfEnhanceState: Int = getColumnIndexOrThrow(stmt, "enhance_state")
                    val __columnIndexOfFingerState: Int = getColumnIndexOrThrow(stmt, "finger_state")
                    val __columnIndexOfColorTag: Int = getColumnIndexOrThrow(stmt, "color_tag")
                    val __columnIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(stmt, "ocr_text_edited_at")
                    val __columnIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(stmt, "handwriting_removal_state")
                    val __columnIndexOfPptpState: Int = getColumnIndexOrThrow(stmt, "pptp_state")
                    // The list stays empty when no page of the book has the code 2.
                    val _result: MutableList<Page> = ArrayList()
                    // Each step moves to the next row and returns false after the last one.
                    while (stmt.step()) {
                        val _item_1: Page
                        val _tmpPath: String
                        _tmpPath = stmt.getText(__columnIndexOfPath)
                        val _tmpDate: Long
                        _tmpDate = stmt.getLong(__columnIndexOfDate)
                        val _tmpPageNo: Float
                        // page_no is stored as a real and narrowed to Float, so values needing
                        // more precision than a Float are rounded.
                        _tmpPageNo = stmt.getDouble(__columnIndexOfPageNo).toFloat()
                        val _tmpOcrState: OcrState
                        val _tmp: Int
                        _tmp = stmt.getLong(__columnIndexOfOcrState).toInt()
                        // If any converter returns null, IllegalStateException ends the read with
                        // no partial list returned, and finally still closes the statement.
                        _tmpOcrState = dao.ocrStateConverter.fromValue(_tmp) as OcrState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
                        val _tmpBriderioState: BriderioState
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(__columnIndexOfBriderioState).toInt()
                        _tmpBriderioState = dao.briderioStateConverter.fromValue(_tmp_1) as BriderioState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
                        val _tmpEnhanceState: EnhanceState
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(__columnIndexOfEnhanceState).toInt()
                        _tmpEnhanceState = dao.enhanceStateConverter.fromValue(_tmp_2) as EnhanceState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
                        val _tmpFingerState: FingerState
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(__columnIndexOfFingerState).toInt()
                        _tmpFingerState = dao.fingerStateConverter.fromValue(_tmp_3) as FingerState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
                        val _tmpColorTag: ColorTag
                        val _tmp_4: Int
                        _tmp_4 = stmt.getLong(__columnIndexOfColorTag).toInt()
                        _tmpColorTag = dao.colorTagConverter.fromValue(_tmp_4) as ColorTag?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
                        val _tmpOcrTextEditedAt: Long
                        _tmpOcrTextEditedAt = stmt.getLong(__columnIndexOfOcrTextEditedAt)
                        val _tmpHandwritingRemovalState: HandwritingRemovalState
                        val _tmp_5: String
                        // The last two states are text columns and go through fromText; the others
                        // are integers and go through fromValue.
                        _tmp_5 = stmt.getText(__columnIndexOfHandwritingRemovalState)
                        _tmpHandwritingRemovalState = dao.handwritingRemovalStateConverter.fromText(_tmp_5) as HandwritingRemovalState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
                        val _tmpPptpState: PptpState
                        val _tmp_6: String
                        _tmp_6 = stmt.getText(__columnIndexOfPptpState)
                        _tmpPptpState = dao.pptpStateConverter.fromText(_tmp_6) as PptpState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
                        // The arguments follow Page's constructor order, which differs from the
                        // order of the index lookups only in that each value goes to its own
                        // parameter.
                        _item_1 = Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
                        _result.add(_item_1)
                    }
                    // The query sets no ORDER BY, so the list keeps whatever order SQLite yields.
                    return _result
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                val bookId: Long = id
                val dao = target as PageDao
                // Same row mapping as kind 1 but without the OCR filter, so every page under the
                // book's folder is listed, whatever its state.
                val stmt: SQLiteStatement = connection.prepare("SELECT * FROM page WHERE path LIKE '/book_' || ? || '/%'")
                try {
                    // Bound the same way as in kind 1, so id 5 yields the pattern '/book_5/%'.
                    stmt.bindLong(1, bookId)
                    val __columnIndexOfPath: Int = getColumnIndexOrThrow(stmt, "path")
                    val __columnIndexOfDate: Int = getColumnIndexOrThrow(stmt, "date")
                    val __columnIndexOfPageNo: Int = getColumnIndexOrThrow(stmt, "page_no")
                    val __columnIndexOfOcrState: Int = getColumnIndexOrThrow(stmt, "ocr_state")
                    val __columnIndexOfBriderioState: Int = getColumnIndexOrThrow(stmt, "briderio_state")
                    val __columnIndexOfEnhanceState: Int = getColumnIndexOrThrow(stmt, "enhance_state")
                    val __columnIndexOfFingerState: Int = getColumnIndexOrThrow(stmt, "finger_state")
                    val __columnIndexOfColorTag: Int = getColumnIndexOrThrow(stmt, "color_tag")
                    val __columnIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(stmt, "ocr_text_edited_at")
                    val __columnIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(stmt, "handwriting_removal_state")
                    val __columnIndexOfPptpState: Int = getColumnIndexOrThrow(stmt, "pptp_state")
                    // A book with no pages under its folder gives an empty list, not null.
                    val _result: MutableList<Page> = ArrayList()
                    while (stmt.step()) {
                        val _item_1: Page
                        val _tmpPath: String
                        _tmpPath = stmt.getText(__columnIndexOfPath)
                        val _tmpDate: Long
                        _tmpDate = stmt.getLong(__columnIndexOfDate)
                        val _tmpPageNo: Float
                        _tmpPageNo = stmt.getDouble(__columnIndexOfPageNo).toFloat()
                        val _tmpOcrState: OcrState
                        val _tmp: Int
                        _tmp = stmt.getLong(__columnIndexOfOcrState).toInt()
                        _tmpOcrState = dao.ocrStateConverter.fromValue(_tmp) as OcrState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
                        val _tmpBriderioState: BriderioState
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(__columnIndexOfBriderioState).toInt()
                        _tmpBriderioState = dao.briderioStateConverter.fromValue(_tmp_1) as BriderioState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
                        val _tmpEnhanceState: EnhanceState
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(__columnIndexOfEnhanceState).toInt()
                        _tmpEnhanceState = dao.enhanceStateConverter.fromValue(_tmp_2) as EnhanceState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
                        val _tmpFingerState: FingerState
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(__columnIndexOfFingerState).toInt()
                        _tmpFingerState = dao.fingerStateConverter.fromValue(_tmp_3) as FingerState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
                        val _tmpColorTag: ColorTag
                        val _tmp_4: Int
                        _tmp_4 = stmt.getLong(__columnIndexOfColorTag).toInt()
                        _tmpColorTag = dao.colorTagConverter.fromValue(_tmp_4) as ColorTag?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
                        val _tmpOcrTextEditedAt: Long
                        _tmpOcrTextEditedAt = stmt.getLong(__columnIndexOfOcrTextEditedAt)
                        val _tmpHandwritingRemovalState: HandwritingRemovalState
                        val _tmp_5: String
                        _tmp_5 = stmt.getText(__columnIndexOfHandwritingRemovalState)
                        _tmpHandwritingRemovalState = dao.handwritingRemovalStateConverter.fromText(_tmp_5) as HandwritingRemovalState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
                        val _tmpPptpState: PptpState
                        val _tmp_6: String
                        _tmp_6 = stmt.getText(__columnIndexOfPptpState)
                        _tmpPptpState = dao.pptpStateConverter.fromText(_tmp_6) as PptpState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
                        _item_1 = Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
                        _result.add(_item_1)
                    }
                    // The list order is again whatever SQLite yields, since no ORDER BY is set.
                    return _result
                } finally {
                    // Runs after the return value is computed, and also when a converter throws
                    // partway through.
                    stmt.close()
                }
            }
            else -> {
                val trashId: Long = id
                // Here target must be a TrashPageDao. Its converters decode the same state columns
                // as in the page branches.
                val dao = target as TrashPageDao
                // trash_page carries every page column plus trash_id and origin_path, which are
                // read first below.
                val stmt: SQLiteStatement = connection.prepare("SELECT * FROM trash_page WHERE trash_id = ?")
                try {
                    // The trash id is the only bound value, at parameter index 1.
                    stmt.bindLong(1, trashId)
                    // The two columns only trash_page has are resolved along with the page
                    // columns, and any missing one throws before the first step.
                    val __columnIndexOfTrashId: Int = getColumnIndexOrThrow(stmt, "trash_id")
                    val __columnIndexOfOriginPath: Int = getColumnIndexOrThrow(stmt, "origin_path")
                    val __columnIndexOfPath: Int = getColumnIndexOrThrow(stmt, "path")
                    val __columnIndexOfDate: Int = getColumnIndexOrThrow(stmt, "date")
                    val __columnIndexOfPageNo: Int = getColumnIndexOrThrow(stmt, "page_no")
                    val __columnIndexOfOcrState: Int = getColumnIndexOrThrow(stmt, "ocr_state")
                    val __columnIndexOfBriderioState: Int = getColumnIndexOrThrow(stmt, "briderio_state")
                    val __columnIndexOfEnhanceState: Int = getColumnIndexOrThrow(stmt, "enhance_state")
                    val __columnIndexOfFingerState: Int = getColumnIndexOrThrow(stmt, "finger_state")
                    val __columnIndexOfColorTag: Int = getColumnIndexOrThrow(stmt, "color_tag")
                    val __columnIndexOfOcrTextEditedAt: Int = getColumnIndexOrThrow(stmt, "ocr_text_edited_at")
                    val __columnIndexOfHandwritingRemovalState: Int = getColumnIndexOrThrow(stmt, "handwriting_removal_state")
                    val __columnIndexOfPptpState: Int = getColumnIndexOrThrow(stmt, "pptp_state")
                    // Only the first matching row is read. If several rows share the trash id the
                    // rest are ignored, and no row gives null.
                    val _result: TrashPage?
                    if (stmt.step()) {
                        val _tmpTrashId: Long
                        _tmpTrashId = stmt.getLong(__columnIndexOfTrashId)
                        val _tmpOriginPath: String
                        // origin_path is read next to path, so the TrashPage holds both the page's
                        // earlier location and its current one.
                        _tmpOriginPath = stmt.getText(__columnIndexOfOriginPath)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(__columnIndexOfPath)
                        val _tmpDate: Long
                        _tmpDate = stmt.getLong(__columnIndexOfDate)
                        val _tmpPageNo: Float
                        // page_no is narrowed from double to Float, as in the page branches.
                        _tmpPageNo = stmt.getDouble(__columnIndexOfPageNo).toFloat()
                        val _tmpOcrState: OcrState
                        val _tmp: Int
                        _tmp = stmt.getLong(__columnIndexOfOcrState).toInt()
                        // A null from any of these converters throws IllegalStateException instead
                        // of returning a TrashPage.
                        _tmpOcrState = dao.ocrStateConverter.fromValue(_tmp) as OcrState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.OcrState', but it was NULL.")
                        val _tmpBriderioState: BriderioState
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(__columnIndexOfBriderioState).toInt()
                        _tmpBriderioState = dao.briderioStateConverter.fromValue(_tmp_1) as BriderioState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.BriderioState', but it was NULL.")
                        val _tmpEnhanceState: EnhanceState
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(__columnIndexOfEnhanceState).toInt()
                        _tmpEnhanceState = dao.enhanceStateConverter.fromValue(_tmp_2) as EnhanceState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.EnhanceState', but it was NULL.")
                        val _tmpFingerState: FingerState
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(__columnIndexOfFingerState).toInt()
                        _tmpFingerState = dao.fingerStateConverter.fromValue(_tmp_3) as FingerState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.FingerState', but it was NULL.")
                        val _tmpColorTag: ColorTag
                        val _tmp_4: Int
                        _tmp_4 = stmt.getLong(__columnIndexOfColorTag).toInt()
                        _tmpColorTag = dao.colorTagConverter.fromValue(_tmp_4) as ColorTag?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.ColorTag', but it was NULL.")
                        val _tmpOcrTextEditedAt: Long
                        _tmpOcrTextEditedAt = stmt.getLong(__columnIndexOfOcrTextEditedAt)
                        val _tmpHandwritingRemovalState: HandwritingRemovalState
                        val _tmp_5: String
                        _tmp_5 = stmt.getText(__columnIndexOfHandwritingRemovalState)
                        _tmpHandwritingRemovalState = dao.handwritingRemovalStateConverter.fromText(_tmp_5) as HandwritingRemovalState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.HandwritingRemovalState', but it was NULL.")
                        val _tmpPptpState: PptpState
                        val _tmp_6: String
                        _tmp_6 = stmt.getText(__columnIndexOfPptpState)
                        _tmpPptpState = dao.pptpStateConverter.fromText(_tmp_6) as PptpState?
                            ?: throw IllegalStateException("Expected NON-NULL 'com.valnotix.elvedex.`data`.type.PptpState', but it was NULL.")
                        // The page fields are built into a Page first, which is then nested in
                        // TrashPage together with the trash id and origin path.
                        val _tmpPage: Page = Page(_tmpPath,_tmpDate,_tmpPageNo,_tmpOcrState,_tmpBriderioState,_tmpEnhanceState,_tmpFingerState,_tmpColorTag,_tmpOcrTextEditedAt,_tmpHandwritingRemovalState,_tmpPptpState)
                        _result = TrashPage(_tmpTrashId, _tmpOriginPath, _tmpPage)
                    } else {
                        // No row for this trash id yields null, which the Any? return type allows.
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement is closed whether a TrashPage, null or an exception leaves the
                    // block.
                    stmt.close()
                }
            }
        }
    }
}
