/*
 * Handles the steps of restoring a backup, chosen by kind. Kind 0 offers to merge the books found,
 * kind 1 opens the restore screen for a picked file, kind 2 removes the temporary archive, and any
 * other kind reports the result. A kind-1 call creates the kind-2 instance itself and passes it on
 * with the launch.
 */
package app.premium3

import android.content.Intent
import app.actions2.DialogClickHandler
import app.actions2.DispatchingAction
import app.actions3.LaunchContract
import androidx.appcompat.app.AppCompatActivity
import model.Book
import app.crash.CrashReporter
import app.dialog.DialogBuilder
import app.encoding.ToastHelper
import app.listeners2.ImportImageConsumer
import app.util3.AppUtils2
import com.valnotix.elvedex.backup.RestoreActivity
import java.io.File
import java.util.Locale

class RestoreCallback2(val host: AppCompatActivity, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when {
            kind == 0 -> {
                val result = o as Map<Book, List<*>>
                if (result.isEmpty()) {
                    ToastHelper.show(host, 2132018634)
                } else {
                    // Pages are summed over all books, and a null list counts as none: books with
                    // 3 and 4 pages give 7, shown with a book count of 2.
                    var pageCount = 0
                    for (key in result.keys) {
                        val pages = result[key]
                        pageCount += pages?.size ?: 0
                    }
                    // A map whose lists are all empty or null shows neither a toast nor a dialog.
                    if (result.isEmpty() || pageCount == 0) return

                    // Asks whether all restored books should be merged
                    DialogBuilder(host, 0)
                        .setMessage(
                            String.format(
                                Locale.US,
                                host.getString(2132018633),
                                result.keys.size,
                                pageCount
                            )
                        )
                        .setPositiveButton(
                            2132018631,
                            DialogClickHandler(5, host, result)
                        )
                        .setNegativeButton(2132018629, null)
                        .show().setCanceledOnTouchOutside(false)
                }
            }
            kind == 1 -> {
                // A pick that returns no intent, or an intent with no data URI, does nothing.
                val intent = o as Intent? ?: return
                val uri = intent.data ?: return
                val callback = RestoreCallback2(host, 2)
                val resultFunction = DispatchingAction(host, 8)
                val restoreActivityIntent = Intent(host.applicationContext, RestoreActivity::class.java)
                restoreActivityIntent.putExtra("KEY_INPUT_URI", uri)
                // The restore screen is opened through the registry under the key open_restore,
                // with the file URI passed as KEY_INPUT_URI.
                host.activityResultRegistry.register(
                    "open_restore",
                    LaunchContract(restoreActivityIntent, callback, resultFunction),
                    ImportImageConsumer(1)
                ).launch(Unit)
            }
            kind == 2 -> {
                o as Intent?
                val file = File(host.getExternalFilesDir(null), "restore.zip")
                // Deleting a file that does not exist returns false without throwing.
                file.delete()
            }
            else -> {
                val result = o as Result<*>
                if (result.isSuccess) {
                    AppUtils2.showAlert(host, 2132018630)
                } else {
                    val exception = result.exceptionOrNull() ?: return
                    AppUtils2.showAlertMessage(
                        host, buildString {
                            append(host.getString(2132018632))
                            append("\n")
                            // The message is the failure text, a newline, then the exception's
                            // string form; the exception also goes to the crash reporter.
                            append(exception)
                        }
                    )
                    CrashReporter.getInstance().recordException(exception)
                }
            }
        }
    }
}
