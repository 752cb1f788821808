/*
 * Packs two unrelated two-argument callbacks into one class, with kind choosing how the three
 * stored values and the two call arguments are cast and used. Kind 2 submits a contact string
 * through a view model on a coroutine. Every other kind validates a folder title typed into an
 * input dialog and creates the folder.
 */
package app.ui.compose

import app.camera.InquiryViewModel
import app.data.DatabaseProvider
import app.data.Folder
import app.ui.dialog.InputDialogScope
import com.valnotix.livedewarp.system.FolderEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Locale

class CallbackLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Serializable?,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Each cast throws ClassCastException if the caller paired this kind with values of
            // other types.
            2 -> {
                val scope = first as CoroutineScope
                val viewModel = second as InquiryViewModel
                val locale = third as Locale
                val contact = p1 as String
                scope.launch {
                    viewModel.submitContact(contact, locale)
                }
            }
            else -> {
                val source = first as String
                @Suppress("UNCHECKED_CAST")
                val onResult = second as ((Boolean) -> Unit)?
                val originalTitle = third as String
                val dialog = p1 as InputDialogScope
                val title = p2 as String
                // The empty check comes first, so a blank title never reaches the database lookup.
                if (title.isEmpty()) {
                    dialog.showError(2132017861)
                } else if (DatabaseProvider.get().folderDao().findByTitle(title) != null) {
                    // A folder with this title already exists
                    dialog.showError(2132017860)
                } else {
                    dialog.dismiss()
                    val now = System.currentTimeMillis()
                    // The same now value fills three fields, so they start out equal.
                    val folder = Folder(0L, now, title, "", now, now, false)
                    DatabaseProvider.get().folderDao().insert(folder)
                    FolderEvents.log(source, "add")
                    // The callback gets true only when the saved title differs from the one passed
                    // in as third, for example "Notes" against "Notes 2"; a null callback is
                    // skipped.
                    onResult?.invoke(title != originalTitle)
                }
            }
        }
    }
}
