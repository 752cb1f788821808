// Missing class written from MediaFiles.queryDocumentInfo: a picked document's display name and size in bytes.
package app.storage

import android.provider.DocumentsContract
import android.provider.OpenableColumns

data class DocumentInfo(val name: String, val size: Long) {
    companion object {
        /** The projection queryDocumentInfo reads: id, then the name (1) and the size (2). */
        val DOCUMENT_COLUMNS = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
        )
    }
}
