// JsonFileStore: one JSON document kept in a file of the app (written whole on every commit).
package app.ocr

import java.io.File

class JsonFileStore(val file: File) {
    /** The stored text, or null when nothing was stored yet. */
    @Synchronized
    fun read(): String? = if (file.isFile) file.readText() else null

    @Synchronized
    fun commit(json: String) {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(json)
        if (!tmp.renameTo(file)) {
            file.writeText(json)
            tmp.delete()
        }
    }
}
