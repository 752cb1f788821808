/*
 * Builds and fills INSERT OR IGNORE statements for the bookshelf page tables: b() gives the SQL
 * and a() binds an entity's fields into it. The placeholders are numbered in the same order as
 * b()'s column list, 1 to 11 for `page` and 1 to 13 for `trash_page`, so a column added to one
 * side must be added to the other at the same position. pageDao is typed Any and cast by mode, so
 * mode 0 needs a PageDao and any other mode a TrashPageDao; any other pairing throws
 * ClassCastException at bind time.
 */
package app.db.page

import androidx.sqlite.SQLiteStatement

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage

// switchingField 0 binds a `page` row; any other value binds a `trash_page` row.
class PageInsertAdapter(
    val pageDao: Any,
    val switchingField: Int,
) : n3.h_2() {

    /**
     * Binding order follows b()'s column list for the same mode.
     */
    override fun a(statement: SQLiteStatement, entity: Any) {
        when (switchingField) {
            0 -> {
                val value = entity as Page
                statement.bindText(1, value.path)
                statement.bindLong(2, value.date)
                statement.bindFloat(3, value.pageNo)
                val owner = pageDao as PageDao
                // The converter result is narrowed to Int and then widened to Long, so only its
                // low 32 bits reach the column.
                statement.bindLong(4, (owner.ocrStateConverter.convert(value.ocrState) as Number).toInt().toLong())
                statement.bindLong(5, (owner.briderioStateConverter.convert(value.briderioState) as Number).toInt().toLong())
                statement.bindLong(6, (owner.enhanceStateConverter.convert(value.enhanceState) as Number).toInt().toLong())
                statement.bindLong(7, (owner.fingerStateConverter.convert(value.fingerState) as Number).toInt().toLong())
                statement.bindLong(8, (owner.colorTagConverter.convert(value.colorTag) as Number).toInt().toLong())
                statement.bindLong(9, value.ocrTextEditedAt)
                // The event converters yield text, bound as String into the two text columns.
                statement.bindText(10, owner.handwritingRemovalConverter.convert(value.handwritingRemovalState) as String)
                statement.bindText(11, owner.pptpStateConverter.convert(value.pptpState) as String)
            }
            else -> {
                val value = entity as TrashPage
                val trashId = value.trashId
                val originPath = value.originPath
                val value2 = value.page
                // trash_id and origin_path take placeholders 1 and 2, so every column of the
                // nested page shifts up by two compared with mode 0, e.g. page_no moves from 3 to
                // 5.
                statement.bindLong(1, trashId)
                statement.bindText(2, originPath)
                statement.bindText(3, value2.path)
                statement.bindLong(4, value2.date)
                statement.bindFloat(5, value2.pageNo)
                val owner = pageDao as TrashPageDao
                statement.bindLong(6, (owner.ocrStateConverter.convert(value2.ocrState) as Number).toInt().toLong())
                statement.bindLong(7, (owner.briderioStateConverter.convert(value2.briderioState) as Number).toInt().toLong())
                statement.bindLong(8, (owner.enhanceStateConverter.convert(value2.enhanceState) as Number).toInt().toLong())
                statement.bindLong(9, (owner.fingerStateConverter.convert(value2.fingerState) as Number).toInt().toLong())
                statement.bindLong(10, (owner.colorTagConverter.convert(value2.colorTag) as Number).toInt().toLong())
                statement.bindLong(11, value2.ocrTextEditedAt)
                statement.bindText(12, owner.handwritingRemovalConverter.convert(value2.handwritingRemovalState) as String)
                statement.bindText(13, owner.pptpStateConverter.convert(value2.pptpState) as String)
            }
        }
    }

    /**
     * Under INSERT OR IGNORE, a row that breaks a uniqueness or primary-key constraint is skipped
     * without an error.
     */
    override fun b(): String =
        when (switchingField) {
            0 -> "INSERT OR IGNORE INTO `page` (`path`,`date`,`page_no`,`ocr_state`,`briderio_state`,`enhance_state`,`finger_state`,`color_tag`,`ocr_text_edited_at`,`handwriting_removal_state`,`pptp_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR IGNORE INTO `trash_page` (`trash_id`,`origin_path`,`path`,`date`,`page_no`,`ocr_state`,`briderio_state`,`enhance_state`,`finger_state`,`color_tag`,`ocr_text_edited_at`,`handwriting_removal_state`,`pptp_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
}
