package action

import android.app.Activity
import app.dialog2.ThemedDialogBuilder
import com.valnotix.livedewarp.R
import model.Book

// Asks before folders are deleted (moved to the trash).
object BookDeleter {
    /** Shows the confirmation for [books]; [onConfirm] deletes them, [onCancel] runs otherwise. */
    fun confirmDelete(books: List<Book>, activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit) {
        ThemedDialogBuilder(activity)
            .setTitle(R.string.delete_folders_title)
            .setMessage(activity.resources.getQuantityString(R.plurals.delete_folders_message, books.size, books.size))
            .setPositiveButton(R.string.delete_folders_confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
