// The confirm callback of the "new folder" name dialog (ImportUtils.createUntitledDocument): checks the typed name, creates the folder and reports whether the name was changed.
package app.storage

import androidx.core.os.bundleOf
import app.camera.AppDatabase
import app.ui.listeners.DialogErrorView
import com.valnotix.livedewarp.system.EventLogger
import model.Book

/**
 * [source] is the screen that asked for the folder (analytics), [onResult] gets whether the new
 * title differs from [originalTitle] (the suggested one). Only the "create folder" kind (5) exists.
 */
class FolderTitleCallback(
    private val source: String?,
    private val onResult: Any?,
    private val originalTitle: String,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val dialog = p1 as DialogErrorView
        val title = p2 as String
        // An empty or already-used title shows an error and keeps the dialog open.
        if (title.isEmpty()) {
            dialog.showErrorResource(2132017861)
        } else if (AppDatabase.getInstance().bookDao().getBookByTitle(title) != null) {
            dialog.showErrorResource(2132017860)
        } else {
            dialog.dismiss()
            val now = System.currentTimeMillis()
            AppDatabase.getInstance().bookDao().insertBook(Book(0L, now, title, "", now, now, false))
            EventLogger.logEvent(bundleOf("source" to source, "action" to "add"), "folder")
            @Suppress("UNCHECKED_CAST")
            (onResult as? (Boolean) -> Unit)?.invoke(title != originalTitle)
        }
    }
}
