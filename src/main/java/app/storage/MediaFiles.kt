/*
 * Creates, looks up, publishes and clears MediaStore file entries for export outputs, choosing on
 * each call between the Q-and-later form (display name, relative path and an IS_PENDING flag) and
 * the older form (an absolute DATA path under type.outputDir). An entry made by
 * createMediaStoreEntry is finished by publishFile, which clears the pending flag on Q and later
 * or asks the media scanner to index the file on older releases. existsInMediaStore applies the
 * same naming rules to find an existing entry. deletePendingDownloads removes pending .vfz rows
 * this app owns in Downloads. queryDocumentInfo and the private column reader read metadata from
 * the first row of a content Uri.
 */
package app.storage

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType

internal object MediaFiles {
    /**
     * Returns null when the resolver insert yields null. On Q and later the row starts pending, so
     * other apps do not see it until publishFile clears the flag. Before Q the row is tied to an
     * absolute path, for example outputDir/a.pdf for filename a.pdf.
     */
    fun createMediaStoreEntry(context: Context, filename: String, type: OutputType): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            values.put(MediaStore.MediaColumns.IS_PENDING,1)
            values.put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, type.relativePath)
        } else {
            val path =  type.outputDir.resolve(filename).absolutePath
            values.put(MediaStore.MediaColumns.DATA, path)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            values.put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
        }

        // Q and later use the external_primary volume name, and older releases use external;
        // existsInMediaStore picks the same table, so the two methods agree.
        val table = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri("external_primary")
        } else {
            MediaStore.Files.getContentUri("external")
        }
        return resolver.insert(table, values)
    }

    // Removes this app's still-pending .vfz entries from Downloads.
    fun deletePendingDownloads(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val projection =
            arrayOf(MediaStore.Downloads._ID,
                MediaStore.Downloads.OWNER_PACKAGE_NAME,
                MediaStore.Downloads.IS_PENDING,
                MediaStore.Downloads.DISPLAY_NAME
            )
        // Columns are taken from projection by index, so reordering projection changes this
        // filter. It matches rows by owner package, a pending flag of 1, and a name ending in
        // .vfz.
        val selection = "${projection[1]} = ? AND ${projection[2]} = ? AND ${projection[3]} LIKE ?"
        val selectionArgs = arrayOf(context.packageName, "1", "%.vfz")
        val contentResolver = context.contentResolver ?: return
        // setIncludePending is needed because MediaStore leaves pending rows out of query results
        // by default.
        contentResolver.query(
            MediaStore.setIncludePending(MediaStore.Downloads.EXTERNAL_CONTENT_URI),
            projection,
            selection,
            selectionArgs,
            null
        ).use {
            // A null cursor or a cursor with no rows leaves nothing to delete.
            if (it?.moveToFirst() == true) {
                do {
                    val id = it.getLong(it.getColumnIndexOrThrow(projection[0]))
                    val pendingUri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, id
                    )
                    context.contentResolver.delete(pendingUri, null, null)
                } while (it.moveToNext())
            }
        }
    }

    /**
     * On Q and later a match needs both the display name and the relative path. Before Q the
     * absolute path must match exactly.
     */
    fun existsInMediaStore(context: Context, filename: String, type: OutputType): Boolean {
        val selection: String
        val selectionArgs: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
            selectionArgs = arrayOf(filename, type.relativePath)
        } else {
            selection = "${MediaStore.MediaColumns.DATA} = ?"
            selectionArgs = arrayOf(type.outputDir.resolve(filename).absolutePath)
        }
        val resolver = context.contentResolver
        val table = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri("external_primary")
        } else {
            MediaStore.Files.getContentUri("external")
        }
        // Any query failure counts as "not found".
        return runCatching {
            resolver.query(
                table,
                arrayOf(MediaStore.MediaColumns._ID),
                selection, selectionArgs, null
            )?.use {
                it.count > 0
            }
        }.getOrNull() ?: false
    }

    /**
     * Before Q, the method returns without scanning when the entry's DATA path cannot be read.
     */
    fun publishFile(context: Context, uri: Uri, type: OutputType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.update(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }, null, null)
        } else {
            val path = getFilePath(context, uri) ?: return
            MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(type.mimeType), null)
        }
    }

    fun getFilePath(context: Context, uri: Uri): String? =
        context.contentResolver.queryColumnString(uri, MediaStore.MediaColumns.DATA)

    /**
     * Returns null when there is no cursor or no row, or when the name or size value is null. The
     * name and size are read from positions 1 and 2 of DocumentInfo.DOCUMENT_COLUMNS.
     */
    fun queryDocumentInfo(context: Context, documentUri: Uri): DocumentInfo? {
        val resolver = context.contentResolver ?: return null
        val projection = DocumentInfo.DOCUMENT_COLUMNS
        resolver.query(documentUri, projection, null, null, null).use {
            if (it == null || !it.moveToFirst()) return null

            val nameCol = it.getColumnIndex(projection[1])
            val name = if (it.isNull(nameCol)) return null else it.getString(nameCol)

            val sizeCol = it.getColumnIndexOrThrow(projection[2])
            val size = if (it.isNull(sizeCol)) return null else it.getLong(sizeCol)

            return DocumentInfo(name, size)
        }
    }

    // Any query failure yields null.
    private fun ContentResolver.queryColumnString(
        uri: Uri,
        column: String,
    ): String? = runCatching {
        // Only the first row is read. A missing column throws inside runCatching, so that case
        // also ends as null.
        query(uri, arrayOf(column), null, null, null)?.use {
            val columnIndex = it.getColumnIndexOrThrow(column)
            if (it.moveToFirst() && !it.isNull(columnIndex)) it.getString(columnIndex) else null
        }
    }.getOrNull()

    /**
     * The when is exhaustive over ExportType, so each new constant needs a branch here.
     */
    fun ExportType.toOutputType(): OutputType = when (this) {
        ExportType.PDF -> OutputType.PDF
        ExportType.TXT -> OutputType.TXT
        ExportType.ZIP -> OutputType.ZIP
        ExportType.DOCX -> OutputType.DOCX
    }
}
