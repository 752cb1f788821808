// Holds the app's one bookshelf database: created at startup by PostMigrationInitializer, read everywhere.
package app.camera

import com.valnotix.elvedex.data.db.BookshelfDatabase

object AppDatabase {

    /** Set once the database file is opened; null before (e.g. when startup stopped for lack of space). */
    @JvmField
    @Volatile
    var instance: BookshelfDatabase? = null

    @JvmStatic
    fun isInitialized(): Boolean = instance != null

    /** Throws IllegalStateException when the database was not created yet. */
    @JvmStatic
    fun requireInstance(): BookshelfDatabase =
        instance ?: throw IllegalStateException("The bookshelf database is not created yet")

    @JvmStatic
    fun get(): BookshelfDatabase = requireInstance()

    @JvmStatic
    fun getInstance(): BookshelfDatabase = requireInstance()

    @JvmStatic
    fun database(): BookshelfDatabase = requireInstance()
}
