package com.valnotix.elvedex.data.db

import androidx.room.RoomDatabase
import dao.BookDao
import dao.OcrTaskDao
import dao.PageDao
import dao.PageTaskDao
import dao.SearchPageHistoryDao
import dao.TrashBookDao
import dao.TrashDao
import dao.TrashPageDao

/**
 * Room database for the bookshelf, with one abstract accessor per DAO. Room generates the
 * implementing subclass.
 */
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
