/*
 * Holds a file's display name and byte size, with the cursor projections for querying them from
 * MediaStore or a document provider.
 */
package app.storage

import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.util.Locale

data class FileInfo(val name: String, val size: Long) {

    override fun toString(): String {
        return String.format(Locale.US, "name=%s size=%s", name, size)
    }

    companion object {
        /**
         * readFileInfo reads indices 0 to 2 as ID, name and size, so keep this order.
         */
        val MEDIA_COLUMNS: Array<String> = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE
        )
        val DOCUMENT_COLUMNS: Array<String> = arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE
        )
    }
}
