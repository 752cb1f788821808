package app.listeners2

import app.camera.AppDatabase

/**
 * Database work that EditOcrTextClickListener runs on the page table (passed to
 * DatabaseAndThreadUtils.performBlocking). Kind 4: stamps the page at [path] with the time its
 * OCR text was edited ([time] -> ocr_text_edited_at).
 */
class DaoQueryLambda(val time: Long, val path: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? {
        when (kind) {
            4 -> {
                val dao = AppDatabase.getInstance().pageDao()
                val page = dao.getPage(path) ?: return null
                page.ocrTextEditedAt = time
                dao.update(page)
            }
        }
        return Unit
    }
}
