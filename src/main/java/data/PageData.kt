// Page helpers as the handwriting-removal screen names them.
package data

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.BookFileUtils
import java.io.File

/** The app's bookshelf database (getInstance()). */
typealias GlobalDatabase = app.camera.AppDatabase

/** The folder id of [page] (0 when its path names none). */
fun bookIdOf(page: Page): Long = BookFileUtils.parsePagePath(page.path)?.bookId ?: 0L

/** The image file of [page]. */
fun imageFileOf(page: Page): File = page.getPageFile()

/** A Parcelable extra on every Android version. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, key, clazz)
