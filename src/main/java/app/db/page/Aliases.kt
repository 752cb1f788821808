// Names the generated DAO code gives the DAO classes of this package: the *_Impl / *Impl forms are
// the DAOs themselves; BillingService is the trash_book DAO, GestureListener the search history
// DAO, PageTaskQueueDao the page_task DAO, PageUpdateTask the page OCR-state update query.
package app.db.page

typealias PageDao_Impl = PageDao
typealias PageDaoImpl = PageDao
typealias TrashPageDaoImpl = TrashPageDao
typealias BillingService = PageStateDao
typealias GestureListener = PageSearchDao
typealias PageTaskQueueDao = TrashDao
internal typealias PageUpdateTask = OcrStatePageQuery

// The merged write tasks call Room's adapters by letter: e = handle (update/delete), g = insert,
// h = insertAndReturnId.
fun androidx.room.EntityDeleteOrUpdateAdapter<Any>.e(connection: androidx.sqlite.SQLiteConnection, entity: Any): Int =
    handle(connection, entity)

fun androidx.room.EntityInsertAdapter<Any>.g(connection: androidx.sqlite.SQLiteConnection, entity: Any) =
    insert(connection, entity)

fun androidx.room.EntityInsertAdapter<Any>.h(connection: androidx.sqlite.SQLiteConnection, entity: Any): Long =
    insertAndReturnId(connection, entity)
