/*
 * Receives the end of an export for an ExportProgressFragment. On error it launches the fragment's
 * error handling in its lifecycleScope. On success it first stores the elapsed time and the output
 * size in the fragment's event, then launches the success handling. The size is read from the
 * OpenableColumns.SIZE column of the exported Uri.
 */
package com.valnotix.livedewarp.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import listener.ErrorCallback
import app.actions3.SimpleCallback

@SuppressLint("Range")
private fun Uri.fileSize(context: Context): Long {
    // -1 means unknown: it is returned when the query gives no cursor, no row or a null size, or
    // when it throws.
    var fileSize: Long = -1
    val contentResolver = context.contentResolver
    try {
        contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                if (cursor.moveToFirst() && !cursor.isNull(sizeIndex)) {
                    fileSize = cursor.getLong(sizeIndex)
                }
            }
    } catch (e: Throwable) {
        // The size stays unknown (-1)
    }
    return fileSize
}

class ExportProgressListener(
    val fragment: ExportProgressFragment<*>
) : SimpleCallback, ErrorCallback {
    override fun onError(exception: Exception) {
        fragment.lifecycleScope.launch(
            block = `ExportProgressFragment$onErrorListener$1$1`(fragment, exception, null)
        )
    }

    override fun onComplete() {
        val export = fragment.event
        // Measured from fragment.startTime, which must be set before the export begins; for
        // example, a start at 1000 ms and a finish at 4500 ms gives 3500.
        export.elapsedTime = System.currentTimeMillis() - fragment.startTime
        export.fileSize = fragment.context?.let { ctx ->
            fragment.file.fileSize(ctx)
        } ?: -1L
        fragment.lifecycleScope.launch(
            block = `ExportProgressFragment$onSuccessListener$1$2`(fragment, null)
        )
    }
}
