/*
 * Imports the given files into a folder and turns any failure into a toast instead of letting it
 * propagate.
 */
package com.valnotix.livedewarp.fragment

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import app.backup.ImportTrigger as ImportSource
import files.PdfUtil as ContactTypeMapper
import toast.ToastUtils

internal fun importPdf(context: Context, folderId: Long, uris: List<Uri>) {
    try {
        ContactTypeMapper.importFiles(context, folderId, uris, ImportSource.INTERNAL)
    } catch (e: Exception) {
        // SecurityException and NotEnoughFreeSpaceException each get their own message, and any
        // other exception shares one generic message.
        val message = when (e) {
            is SecurityException -> 2132018874
            is NotEnoughFreeSpaceException -> 2132018226
            else -> 2132018877
        }
        // Posting to the main looper puts the toast on the main thread, whichever thread the
        // import ran on.
        Handler(Looper.getMainLooper()).post {
            ToastUtils.showText(context, context.getString(message))
        }
    }
}
