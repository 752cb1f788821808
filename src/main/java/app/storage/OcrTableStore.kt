/*
 * Keeps a string-to-int table in an encoded JSON file and loads it once, on first use of the
 * object; save writes the whole table back.
 */
package app.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fileio.FileStreams
import fileio.StreamUtils
import app.file.FileUtils
import shared.SecurityBase
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets

object OcrTableStore {
    val gson: Gson = GsonBuilder().apply { g = true }.create()
    val cacheFile = File(FileUtils.getElveDexDirectory(), "re_ocr_table")

    // The table is kept encoded on disk; a missing file starts an empty table.
    val table = if (!cacheFile.exists()) {
        cacheFile.createNewFile()
        StringIntMap()
    } else {
        val text = FileInputStream(cacheFile).bufferedReader()
            .use { it.readText() }
            .let { SecurityBase.decode(it, "0123456789abcdef") }
        // Gson returns null when the decoded text holds no JSON value, and an empty table is used
        // then.
        gson.fromJson(text, StringIntMap::class.java) ?: StringIntMap()
    }

    fun save() {
        val text = gson.toJson(table)
        val encoded = SecurityBase.encode(text, "0123456789abcdef")
        var stream: OutputStream? = null
        try {
            // false means overwrite, not append, so the file holds only the latest table.
            stream = FileStreams.openOutputStream(cacheFile, false)
            stream.write(encoded.toByteArray(StandardCharsets.UTF_8))
            stream.close()
        } finally {
            StreamUtils.closeQuietly(stream)
        }
    }
}
