// Maps the DAO names the decompiled Room database code uses (dao.BookDao, dao.BookDao_Impl, ...)
// onto the DAO classes that exist in app.db.page; by table (see notes/classes.md):
// trash_book = PageStateDao, search_page_history = PageSearchDao, ocr_task = PageTaskDao,
// trash = TrashBatchDao, page_task = TrashDao.
package dao

typealias BookDao = app.db.page.BookDao
typealias BookDao_Impl = app.db.page.BookDao
typealias PageDao = app.db.page.PageDao
typealias PageDao_Impl = app.db.page.PageDao
typealias TrashPageDao = app.db.page.TrashPageDao
typealias TrashPageDao_Impl = app.db.page.TrashPageDao
typealias TrashBookDao = app.db.page.PageStateDao
typealias TrashBookDao_Impl = app.db.page.PageStateDao
typealias SearchPageHistoryDao = app.db.page.PageSearchDao
typealias SearchPageHistoryDao_Impl = app.db.page.PageSearchDao
typealias OcrTaskDao = app.db.page.PageTaskDao
typealias OcrTaskDao_Impl = app.db.page.PageTaskDao
typealias TrashDao = app.db.page.TrashBatchDao
typealias TrashDao_Impl = app.db.page.TrashBatchDao
typealias PageTaskDao = app.db.page.TrashDao
typealias PageTaskDao_Impl = app.db.page.TrashDao
