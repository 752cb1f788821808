/*
 * Imports the given PDF uris into internal storage for the item id and returns Unit on success. On
 * any exception it posts a MessageRunnable to the main looper. That message uses one string
 * resource for security errors, another for low free space and a third for anything else.
 */
package com.valnotix.livedewarp.fragment

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import files.PdfUtil
import message.MessageRunnable
import types.StorageLocation

class ImportPdfAction(
    private val context: Context,
    private val id: Long,
    private val list: List<Uri>
) {
    fun run(): Any {
        return try {
            PdfUtil.importPdf(context, id, list, StorageLocation.INTERNAL)
            Unit
        } catch (e: Exception) {
            val i = when (e) {
                is SecurityException -> 2132018874
                is NotEnoughFreeSpaceException -> 2132018226
                else -> 2132018877
            }

            Handler(Looper.getMainLooper()).post(MessageRunnable(context, i, 2))
        }
    }
}
