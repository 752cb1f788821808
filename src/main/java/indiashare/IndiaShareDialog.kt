package indiashare

import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import model.Book
import app.camera.getPageFile

/**
 * Sharing a page image in India (where the share goes to the system sheet with the folder's name
 * as subject): opens the share sheet at once and closes.
 */
class IndiaShareDialog(val page: Page?, val book: Book?) : DialogFragment() {
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = page
        if (savedInstanceState == null && page != null) {
            val context = requireContext().applicationContext
            val uri = FileProvider.getUriForFile(context, context.packageName + ".share_provider", page.getPageFile())
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, book?.title.orEmpty())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, null))
        }
        dismissAllowingStateLoss()
    }
}
