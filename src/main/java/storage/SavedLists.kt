package storage

import app.file.FileUtils
import java.io.File

/** Lists of ids saved between screens (one per line in the app folder's "saved" directory). */
object SavedLists {
    private fun file(name: String) = File(File(FileUtils.getAppDirectory() ?: FileUtils.getElveDexDirectory(), "saved"), name)

    @JvmStatic
    fun readList(name: String): List<String>? {
        val file = file(name)
        if (!file.exists()) return null
        return runCatching { file.readLines().filter { it.isNotEmpty() } }.getOrNull()
    }

    @JvmStatic
    fun writeList(name: String, values: List<String>) {
        val file = file(name)
        file.parentFile?.mkdirs()
        file.writeText(values.joinToString("\n"))
    }
}
