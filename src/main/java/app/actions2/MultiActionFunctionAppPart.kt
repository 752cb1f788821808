// The program's part of the R8-merged app/actions2/MultiActionFunction.kt (which stays in the tree
// out of the build: its indexes 1-3 are navigation back-stack, promotion web view and PIN-field
// bodies whose classes exist nowhere). Built: index 0 (after a page is deleted in the page viewer,
// renumber and save the remaining pages, DialogClickHandler) and the import branch (picked image
// Uris into the import screen, ImportLaunchers.importImages). Same class name and package.
package app.actions2

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.actions3.LaunchContract
import app.backup.ImportTrigger
import app.bridge.ServiceBridge
import app.db.page.PageDao
import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.ImportImageActivity

class MultiActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val actionIndex: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        val target = first
        when (actionIndex) {
            0 -> {
                val pageDao = target as PageDao
                val page = second as Page
                val remainingPages = ArrayList(third as List<Page>)
                val creationOrder = fourth as CreationSortOrder

                // Two DAOs are used here: the captured one updates the page, the one the
                // transaction passes in saves the renumbered remaining pages (the original names
                // the renumbering PageSorting.sort and the save deleteAll).
                val transactionDao = input as PageDao
                pageDao.update(page)
                ServiceBridge.renumberPages(remainingPages, creationOrder)
                transactionDao.updateAll(remainingPages)
                return Unit
            }

            1, 2, 3 -> throw IllegalArgumentException("MultiActionFunction index $actionIndex is not built")

            else -> {
                val activity = target as AppCompatActivity
                val folderId = second as Long?
                val onResult = third as Function1<Any?, Any?>
                val onFailure = fourth as Function0<Any?>

                val uriList = input as List<Uri>
                // An empty selection calls onFailure and launches nothing.
                if (uriList.isNotEmpty()) {
                    val trigger = ImportTrigger.INTERNAL
                    val intent = Intent(activity, ImportImageActivity::class.java)
                    intent.putParcelableArrayListExtra("KEY_URIS", ArrayList(uriList))
                    intent.putExtra("KEY_FOLDER_ID", folderId)
                    intent.putExtra("KEY_TRIGGER", trigger)
                    // The intent is built into the contract, so launch takes only Unit.
                    lateinit var launcher: ActivityResultLauncher<Unit>
                    launcher = activity.activityResultRegistry.register(
                        "import_finish",
                        LaunchContract(intent, { data -> onResult(data) }, onFailure),
                        ActivityResultCallback<Intent?> { launcher.unregister() },
                    )
                    launcher.launch(Unit)
                } else {
                    onFailure()
                }
                return Unit
            }
        }
    }
}
