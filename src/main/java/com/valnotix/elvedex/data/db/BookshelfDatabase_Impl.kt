/*
 * Implements the Room database: each DAO is built from this database on its first request and
 * reused after that. The open delegate receives this instance and starts change tracking through
 * initInvalidationTracker, and the tracker watches the same eight tables that clearAllTables
 * empties. No type converters or auto-migration specs are required, and five automatic migrations
 * carry the schema from version 13 to 18 one step at a time.
 */
package com.valnotix.elvedex.data.db

import androidx.room.InvalidationTracker
import androidx.sqlite.SQLiteConnection
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.db.page.BookDao
import app.db.page.OcrTaskDao
import app.db.page.PageDao
import app.db.page.PageTaskDao
import app.db.page.SearchPageHistoryDao
import app.db.page.TrashBookDao
import app.db.page.TrashDao
import app.db.page.TrashPageDao
import kotlin.reflect.KClass
import migrations.BookshelfAutoMigration
import opendelegate.BookshelfOpenDelegate

class BookshelfDatabase_Impl : BookshelfDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so each DAO is created at most once even when
     * first calls race, and every later call returns that instance.
     */
    val bookDaoHolder = lazy { BookDao(this@BookshelfDatabase_Impl) }

    val trashBookDaoHolder = lazy { TrashBookDao(this@BookshelfDatabase_Impl) }

    val pageDaoHolder = lazy { PageDao(this@BookshelfDatabase_Impl) }

    val trashPageDaoHolder = lazy { TrashPageDao(this@BookshelfDatabase_Impl) }

    val searchPageHistoryDaoHolder = lazy {
        SearchPageHistoryDao(this@BookshelfDatabase_Impl)
    }

    val ocrTaskDaoHolder = lazy { OcrTaskDao(this@BookshelfDatabase_Impl) }

    val trashDaoHolder = lazy { TrashDao(this@BookshelfDatabase_Impl) }

    val pageTaskDaoHolder = lazy { PageTaskDao(this@BookshelfDatabase_Impl) }

    /**
     * Lets the open delegate, a separate class, start change tracking on the opened connection
     * (RoomDatabase.internalInitInvalidationTracker is protected).
     */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /** Deletes every row of every table; the trash tables have foreign keys, hence true. */
    override fun clearAllTables() {
        super.performClear(
            true, "page", "search_page_history", "book", "trash_book", "trash_page", "trash", "ocr_task",
            "page_task"
        )
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return BookshelfOpenDelegate(this)
    }

    override fun searchPageHistoryDao(): SearchPageHistoryDao = searchPageHistoryDaoHolder.value

    override fun createInvalidationTracker(): InvalidationTracker {
        // With no shadow tables and no views, each change is reported under its own table name;
        // these eight names have to match the schema's tables and the list in clearAllTables.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "page", "search_page_history", "book", "trash_book", "trash_page",
            "trash", "ocr_task", "page_task"
        )
    }

    /**
     * Empty, so createAutoMigrations receives an empty spec map.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    /**
     * Each DAO is listed with an empty list, so none of them requires a type converter.
     */
    override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        val noConverters = emptyList<KClass<*>>()
        typeConverters[BookDao::class] = noConverters
        typeConverters[TrashBookDao::class] = noConverters
        typeConverters[PageDao::class] = noConverters
        typeConverters[TrashPageDao::class] = noConverters
        typeConverters[SearchPageHistoryDao::class] = noConverters
        typeConverters[OcrTaskDao::class] = noConverters
        typeConverters[TrashDao::class] = noConverters
        typeConverters[PageTaskDao::class] = noConverters
        return typeConverters
    }

    override fun pageDao(): PageDao = pageDaoHolder.value

    override fun trashDao(): TrashDao = trashDaoHolder.value

    override fun bookDao(): BookDao = bookDaoHolder.value

    override fun pageTaskDao(): PageTaskDao = pageTaskDaoHolder.value

    override fun trashBookDao(): TrashBookDao = trashBookDaoHolder.value

    override fun trashPageDao(): TrashPageDao = trashPageDaoHolder.value

    override fun ocrTaskDao(): OcrTaskDao = ocrTaskDaoHolder.value

    override fun createAutoMigrations(
        autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        val migrations = arrayListOf<Migration>()
        // The steps are consecutive, so a database at version 15 runs the last three (15 to 16, 16
        // to 17, 17 to 18) in list order; versions below 13 have no automatic migration in this
        // list.
        migrations += BookshelfAutoMigration(13, 14, 0)
        migrations += BookshelfAutoMigration(14, 15, 1)
        migrations += BookshelfAutoMigration(15, 16, 2)
        migrations += BookshelfAutoMigration(16, 17, 3)
        migrations += BookshelfAutoMigration(17, 18, 4)
        return migrations
    }
}
