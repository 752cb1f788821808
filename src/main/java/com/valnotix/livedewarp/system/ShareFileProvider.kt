/*
 * Extends the AndroidX FileProvider so that shared files get a MIME type from their path and a
 * display name from the page date. getType chooses the type from the second path segment. query
 * copies the first row of the base provider's cursor, replaces DISPLAY_NAME with a dated name
 * whose extension follows that type, keeps SIZE, and returns a new MatrixCursor. formatPageDate
 * finds the stored page through StoragePaths and the page DAO.
 */
package com.valnotix.livedewarp.system

import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.camera.AppDatabase as BookshelfDb
import androidx.core.content.FileProvider as BaseFileProvider
import util.DateFormats
import java.util.Date

class ShareFileProvider : BaseFileProvider() {
    override fun getType(uri: Uri): String? {
        // A URI with fewer than two segments throws here; matching is by substring and the first
        // branch wins, so a segment containing both "book" and "pdf" gives image/jpeg.
        val segment = uri.pathSegments[1]
        return when {
            segment.contains("book") -> {
                "image/jpeg"
            }
            segment.contains("share_text") -> {
                "text/plain"
            }
            segment.contains("pdf") -> {
                "application/pdf"
            }
            else -> {
                null
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // use closes the base cursor when the block ends, so its values are copied into a new
        // MatrixCursor rather than returned directly.
        return super.query(uri, projection, selection, selectionArgs, sortOrder).use { source ->
            source.apply {
                moveToFirst()

                if (columnCount > 0) {
                    val row = arrayOfNulls<Any>(columnCount)
                    for ((idx, col) in columnNames.withIndex()) {
                        when (col) {
                            // Text and JPEG shares are named after the page date with .txt or
                            // .jpg; PDFs and unknown types keep the URI's last path segment.
                            OpenableColumns.DISPLAY_NAME -> row[idx] = when (getType(uri)) {
                                "text/plain" -> "${formatPageDate(uri)}.txt"
                                "image/jpeg" -> "${formatPageDate(uri)}.jpg"
                                else -> null
                            } ?: uri.lastPathSegment
                            // Columns other than the name and size stay null in the copied row.
                            OpenableColumns.SIZE -> row[idx] = getLong(idx)
                        }
                    }

                    return MatrixCursor(columnNames, 1).also { cursor ->
                        cursor.addRow(row)
                    }
                } else {
                    // When the base cursor has no columns, a projection that asks for MIME_TYPE
                    // still gets one row holding getType's result.
                    if (projection?.contains(MediaStore.MediaColumns.MIME_TYPE) == true) {
                        val row = arrayOf<Any?>(getType(uri))
                        val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.MIME_TYPE), 1)
                        cursor.addRow(row)
                        return cursor
                    }
                }

                return MatrixCursor(columnNames, 0)
            }
        }
    }

    companion object {
        /**
         * Falls back to the current time when the URI does not resolve to a path or the DAO finds
         * no page.
         */
        fun formatPageDate(uri: Uri): String {
            return (
                StoragePaths.fromUri(uri)
                    ?.toPath()
                    ?.let(BookshelfDb.getInstance().pageDao()::getPage)
                    ?.date
                    ?: Date().time
                )
                .let(DateFormats.pageDate::format)
        }
    }
}
