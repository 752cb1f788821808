package dialog

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.backup.ImportTrigger
import app.dialog2.ThemedDialogBuilder
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.ImportBaseActivity
import model.Book

// Imports gallery images into a folder: either straight into [book] (the images are picked, then
// the import screen opens), or, when the user wants to pick the folder on the library first,
// onResult(true) lets the caller switch to its folder-pick mode.
object ImageImportDialog {
    fun show(book: Book, activity: FragmentActivity, onResult: (Boolean) -> Unit) {
        val items = arrayOf<CharSequence>(
            activity.getString(R.string.import_into_folder, book.title),
            activity.getString(R.string.import_choose_folder),
        )
        ThemedDialogBuilder(activity)
            .setTitle(R.string.import_from_gallery)
            .setItems(items) { _, which ->
                if (which == 0) {
                    pickImages(activity, book)
                    onResult(false)
                } else {
                    onResult(true)
                }
            }
            .show()
    }

    private fun pickImages(activity: FragmentActivity, book: Book) {
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "import_images_library",
            ActivityResultContracts.GetMultipleContents()
        ) { uris: List<Uri>? ->
            launcher.unregister()
            if (!uris.isNullOrEmpty()) {
                activity.startActivity(ImportBaseActivity.createIntent(activity, ImportImageActivity::class.java, uris, book.id, ImportTrigger.INTERNAL))
            }
        }
        launcher.launch("image/*")
    }
}
