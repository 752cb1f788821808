package com.valnotix.elvedex.data.db

import androidx.room.InvalidationTracker
import androidx.sqlite.SQLiteConnection
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.db.page.BookDao
import app.db.page.PageTaskDao
import app.db.page.PageDao
import app.db.page.TrashDao
import app.db.page.PageSearchDao
import app.db.page.PageStateDao
import app.db.page.TrashBatchDao
import app.db.page.TrashPageDao
import kotlin.reflect.KClass
import migrations.BookshelfAutoMigration
import opendelegate.BookshelfOpenDelegate

class BookshelfDatabase_Impl : BookshelfDatabase() {
    /**
     * Each DAO is built on first access and reused. Kotlin's lazy is synchronized by default, so
     * concurrent first calls get the same instance.
     */
    val bookDaoHolder = lazy { BookDao(this@BookshelfDatabase_Impl) }

    val trashBookDaoHolder = lazy { PageStateDao(this@BookshelfDatabase_Impl) }

    val pageDaoHolder = lazy { PageDao(this@BookshelfDatabase_Impl) }

    val trashPageDaoHolder = lazy { TrashPageDao(this@BookshelfDatabase_Impl) }

    val searchPageHistoryDaoHolder = lazy {
        PageSearchDao(this@BookshelfDatabase_Impl)
    }

    val ocrTaskDaoHolder = lazy { PageTaskDao(this@BookshelfDatabase_Impl) }

    val trashDaoHolder = lazy { TrashBatchDao(this@BookshelfDatabase_Impl) }

    val pageTaskDaoHolder = lazy { TrashDao(this@BookshelfDatabase_Impl) }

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

    override fun searchPageHistoryDao(): PageSearchDao = searchPageHistoryDaoHolder.value

    override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables and no views, so both maps stay empty.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // Observers are notified only for changes to the tables named here, and the names must
        // match the real table names.
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "page", "search_page_history", "book", "trash_book", "trash_page",
            "trash", "ocr_task", "page_task"
        )
    }

    /**
     * None of the auto-migrations needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    /**
     * Every DAO maps to an empty list, meaning none requires a type converter.
     */
    override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        val noConverters = emptyList<KClass<*>>()
        typeConverters[BookDao::class] = noConverters
        typeConverters[PageStateDao::class] = noConverters
        typeConverters[PageDao::class] = noConverters
        typeConverters[TrashPageDao::class] = noConverters
        typeConverters[PageSearchDao::class] = noConverters
        typeConverters[PageTaskDao::class] = noConverters
        typeConverters[TrashBatchDao::class] = noConverters
        typeConverters[TrashDao::class] = noConverters
        return typeConverters
    }

    override fun pageDao(): PageDao = pageDaoHolder.value

    override fun trashDao(): TrashBatchDao = trashDaoHolder.value

    override fun bookDao(): BookDao = bookDaoHolder.value

    override fun pageTaskDao(): TrashDao = pageTaskDaoHolder.value

    override fun trashBookDao(): PageStateDao = trashBookDaoHolder.value

    override fun trashPageDao(): TrashPageDao = trashPageDaoHolder.value

    override fun ocrTaskDao(): PageTaskDao = ocrTaskDaoHolder.value

    override fun createAutoMigrations(
        autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // Room chains these one-version steps to upgrade. For example, a version-15 database runs
        // 15→16, 16→17 and 17→18. Removing a step breaks the path for every version below it.
        val migrations = arrayListOf<Migration>()
        migrations += BookshelfAutoMigration(13, 14, 0)
        migrations += BookshelfAutoMigration(14, 15, 1)
        migrations += BookshelfAutoMigration(15, 16, 2)
        migrations += BookshelfAutoMigration(16, 17, 3)
        migrations += BookshelfAutoMigration(17, 18, 4)
        return migrations
    }
}
