package uris

import android.net.Uri
import java.io.File

object UriFiles {
    /** The file a file:// uri names (a path-only file for other uris). */
    @JvmStatic
    fun toFile(uri: Uri): File = File(uri.path ?: "")
}
