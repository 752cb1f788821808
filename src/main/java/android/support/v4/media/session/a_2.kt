// Maps the obfuscated R8 class android.support.v4.media.session.a_2 (a merged holder of the app's
// static helpers) onto the real code: the app's Compose theme wrapper (d), a cross-fade (c) and
// the trash operations (app.db.page.TrashManager: t; titles of trash entries: o, p).
// Other areas: append the members your callers use (whole new lines).
@file:Suppress("ClassName", "FunctionName")

package android.support.v4.media.session

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera.AppDatabase
import app.db.page.TrashManager
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.livedewarp.R
import model.Book

object a_2 {
    /** The app's Compose theme (dark or light colours) around [content]. */
    @JvmStatic
    @Composable
    fun d(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
    }

    /** Cross-fades between the contents of the states of [targetState]. */
    @JvmStatic
    @Composable
    fun <T> c(
        targetState: T,
        modifier: Modifier?,
        animationSpec: FiniteAnimationSpec<Float>?,
        label: String?,
        content: @Composable (T) -> Unit,
    ) {
        Crossfade(targetState, modifier ?: Modifier, animationSpec ?: tween(), label ?: "Crossfade", content)
    }

    /** Moves pages of the folder [bookId] to the trash. */
    @JvmStatic
    fun t(context: Context, bookId: Long, pages: List<Page>, screen: String) =
        TrashManager.movePagesToTrash(context, pages, screen)

    /** The title of a trash entry: a folder's name, or the date a page was scanned. */
    @JvmStatic
    fun p(context: Context, trash: Trash): String {
        val db = AppDatabase.get()
        if (trash.isFolder) {
            val book: Book? = db.trashBookDao().getByTrashId(trash.id)?.book
            return book?.title ?: context.getString(R.string.trash)
        }
        val page = db.trashPageDao().getByTrashId(trash.id)?.page
        val date = page?.date ?: trash.removedDate
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
    }

    /** The title of the trash screen showing [trash] (a trashed folder), or of the trash itself. */
    @JvmStatic
    fun o(context: Context, trash: Trash?): String = trash?.let { p(context, it) } ?: context.getString(R.string.trash)
}
