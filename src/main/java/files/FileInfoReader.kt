// Missing helper written from the restore screen: the display name and size of the picked backup document.
package files

import android.content.Context
import android.net.Uri
import app.storage.DocumentInfo
import app.storage.MediaFiles

object FileInfoReader {
    fun read(context: Context, uri: Uri): DocumentInfo? = MediaFiles.queryDocumentInfo(context, uri)
}
