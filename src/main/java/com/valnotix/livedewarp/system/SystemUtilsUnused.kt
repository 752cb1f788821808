// Members moved unchanged out of com/valnotix/livedewarp/system/SystemUtils.kt: saveToGallery (its MediaOutputs/OutputPaths helpers exist nowhere; the app saves to the gallery through other helpers) and the UtcClock instance nobody reads; this file stays out of the build.
package com.valnotix.livedewarp.system

import android.content.Context
import android.net.Uri
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import media.MediaOutputs
import paths.OutputPaths
import java.io.File
import java.io.FileInputStream

internal object SystemUtilsUnused {
        val clock = UtcClock()

        // A missing file returns silently. Copy failures are reported and skip publishing; publish
        // failures are only reported.
        fun saveToGallery(context: Context, file: File, time: Long) {
            if (!file.exists()) {
                return
            }
            val type: OutputType
            val uri: Uri
            try {
                // The output name comes from time, not from the source file name.
                val name = FileUtils.DATE_FORMAT.format(time)
                type = OutputType.JPG
                uri = MediaOutputs.createOutputUri(context, OutputPaths.build(context, name, type).toString(), type)
                    ?: throw Exception("failed to create output uri")
                // If no stream is returned, nothing is copied but publishing still runs.
                context.contentResolver.openOutputStream(uri)?.use { stream ->
                    val input = FileInputStream(file)
                    try {
                        val buffer = ByteArray(4096)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            stream.write(buffer, 0, read)
                        }
                    } finally {
                        input.close()
                    }
                }
            } catch (e: Exception) {
                y8.b_2.a().b(e)
                return
            }
            try {
                MediaOutputs.publish(context, uri, type)
            } catch (e: Exception) {
                y8.b_2.a().b(e)
            }
        }

}
