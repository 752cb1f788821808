package common

import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.BookshelfDatabase

/** The app's bookshelf database (AppDatabase). */
object DatabaseHolder {
    @JvmStatic
    fun database(): BookshelfDatabase = AppDatabase.get()
}
