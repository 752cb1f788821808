// Maps the name app.storage.UriUtils onto the app's media-store helpers (app.storage.MediaFiles).
package app.storage

import android.content.Context
import android.net.Uri

object UriUtils {
    fun getFilePath(context: Context, uri: Uri): String? = MediaFiles.getFilePath(context, uri)
}
