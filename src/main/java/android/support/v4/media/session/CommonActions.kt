// Maps the obfuscated name android.support.v4.media.session.CommonActions (an R8-merged helper)
// onto the trash operations of app.db.page.TrashManager.
package android.support.v4.media.session

import android.content.Context
import app.db.page.TrashManager
import model.Book

object CommonActions {
    /** A folder that still has pages goes to the trash with them. */
    @JvmStatic
    fun handleNonEmptyFolder(context: Context, book: Book, screen: String) =
        TrashManager.moveBookToTrash(context, book, screen)
}
