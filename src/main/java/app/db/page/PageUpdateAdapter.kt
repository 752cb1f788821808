/*
 * Fills an UPDATE OR ABORT statement for one `page` row keyed by its path. a() binds all eleven
 * columns in the order of b()'s SET list, using the owning PageDao's converters, and binds the
 * path again for the WHERE clause. Because SET and WHERE both take value.path, this adapter cannot
 * change a row's path, and a Page with no matching row updates nothing. On a constraint violation,
 * OR ABORT stops the statement and undoes its changes.
 */
package app.db.page

import androidx.sqlite.SQLiteStatement

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageUpdateAdapter(
    val pageDao: PageDao,
) : n3.h_2() {

    override fun a(statement: SQLiteStatement, entity: Any) {
        val value = entity as Page
        statement.bindText(1, value.path)
        statement.bindLong(2, value.date)
        statement.bindFloat(3, value.pageNo)
        // The converter result is narrowed to Int before binding, so only its low 32 bits are
        // stored.
        statement.bindLong(4, (pageDao.ocrStateConverter.convert(value.ocrState) as Number).toInt().toLong())
        statement.bindLong(5, (pageDao.briderioStateConverter.convert(value.briderioState) as Number).toInt().toLong())
        statement.bindLong(6, (pageDao.enhanceStateConverter.convert(value.enhanceState) as Number).toInt().toLong())
        statement.bindLong(7, (pageDao.fingerStateConverter.convert(value.fingerState) as Number).toInt().toLong())
        statement.bindLong(8, (pageDao.colorTagConverter.convert(value.colorTag) as Number).toInt().toLong())
        statement.bindLong(9, value.ocrTextEditedAt)
        statement.bindText(10, pageDao.handwritingRemovalConverter.convert(value.handwritingRemovalState) as String)
        statement.bindText(11, pageDao.pptpStateConverter.convert(value.pptpState) as String)
        // The WHERE clause matches on the current path.
        statement.bindText(12, value.path)
    }

    override fun b(): String =
        "UPDATE OR ABORT `page` SET `path` = ?,`date` = ?,`page_no` = ?,`ocr_state` = ?,`briderio_state` = ?,`enhance_state` = ?,`finger_state` = ?,`color_tag` = ?,`ocr_text_edited_at` = ?,`handwriting_removal_state` = ?,`pptp_state` = ? WHERE `path` = ?"
}
