// The name the storage code calls for kotlin.io's file helpers (FilesKt facade, which Kotlin code can't name): each call hands on to kotlin.io.
package fileio

import java.io.File
import java.nio.charset.Charset

object OutputFiles {
    @JvmStatic
    fun resolve(base: File, relative: String): File = base.resolve(relative)

    @JvmStatic
    fun readText(file: File, charset: Charset): String = file.readText(charset)

    @JvmStatic
    fun writeText(file: File, text: String, charset: Charset) = file.writeText(text, charset)
}
