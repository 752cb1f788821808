package com.valnotix.elvedex.data.db

import androidx.room.RoomDatabase
import app.db.page.BookDao
import app.db.page.PageTaskDao
import app.db.page.PageDao
import app.db.page.TrashDao
import app.db.page.PageSearchDao
import app.db.page.PageStateDao
import app.db.page.TrashBatchDao
import app.db.page.TrashPageDao

/**
 * Room database for the bookshelf, with one abstract accessor per DAO. Room generates the
 * implementing subclass.
 */
abstract class BookshelfDatabase : RoomDatabase() {
    abstract fun pageDao(): PageDao

    abstract fun trashPageDao(): TrashPageDao

    abstract fun bookDao(): BookDao

    abstract fun trashBookDao(): PageStateDao

    abstract fun searchPageHistoryDao(): PageSearchDao

    abstract fun ocrTaskDao(): PageTaskDao

    abstract fun trashDao(): TrashBatchDao

    abstract fun pageTaskDao(): TrashDao
}
