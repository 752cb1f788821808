/*
 * Declares a Room database that exposes eight DAOs covering pages, books, their trash, search
 * history, OCR tasks and page tasks; BookshelfDatabase_Impl supplies the instances.
 */
package com.valnotix.elvedex.data.db

import androidx.room.RoomDatabase
import app.db.page.BookDao
import app.db.page.OcrTaskDao
import app.db.page.PageDao
import app.db.page.PageTaskDao
import app.db.page.SearchPageHistoryDao
import app.db.page.TrashBookDao
import app.db.page.TrashDao
import app.db.page.TrashPageDao

abstract class BookshelfDatabase : RoomDatabase() {
    abstract fun pageDao(): PageDao

    abstract fun trashPageDao(): TrashPageDao

    abstract fun bookDao(): BookDao

    abstract fun trashBookDao(): TrashBookDao

    abstract fun searchPageHistoryDao(): SearchPageHistoryDao

    abstract fun ocrTaskDao(): OcrTaskDao

    abstract fun trashDao(): TrashDao

    abstract fun pageTaskDao(): PageTaskDao
}
