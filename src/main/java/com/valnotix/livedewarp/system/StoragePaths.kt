// StoragePaths: the app's storage folders: the books folder of today (app storage) and the legacy shared-storage folder that the storage migrations read.
package com.valnotix.livedewarp.system

import android.net.Uri
import app.file.FileUtils
import java.io.File
import java.util.LinkedHashMap

object StoragePaths {
    private val timestampNameRegex = Regex("^\\d{13}(\\.\\w+)?$")

    /** The legacy folder on shared storage (elveDex), used before scoped storage. */
    @JvmStatic
    fun storageDir(): File = BookFileUtils.rootDir()

    /** The legacy root; the scoped-storage migration keeps its marker file here. */
    @JvmStatic
    fun getRootFolder(): File = storageDir()

    /** The folder that holds the book folders today. */
    @JvmStatic
    fun booksDir(): File = FileUtils.getElveDexDirectory()

    /**
     * The name a file of the numbered legacy folders gets in the legacy root: the folder number
     * first, so equal names of two folders do not collide ("3_1580000000000.jpg").
     */
    @JvmStatic
    fun newFileName(folder: Int, name: String): String = "${folder}_$name"

    /** Legacy page images were named by their creation time in milliseconds. */
    @JvmStatic
    fun isTimestampName(name: String): Boolean = timestampNameRegex.matches(name)

    /**
     * The page images of the legacy folder by book, each with the path it moves to under the
     * books folder; the legacy layout is already book_<id>/<bucket>/<name>.
     */
    @JvmStatic
    fun loadPages(dir: File): Map<Long, List<LegacyPage>> {
        val pages = LinkedHashMap<Long, MutableList<LegacyPage>>()
        dir.listFiles(BookDirFilter())?.forEach { bookDir ->
            val book = BookFileUtils.parseBookPath(bookDir.name) ?: return@forEach
            bookDir.walkTopDown().filter { it.isFile }.forEach { file ->
                val path = "/" + file.relativeTo(dir).path
                val pagePath = BookFileUtils.parsePagePath(path) ?: return@forEach
                pages.getOrPut(book.id) { ArrayList() }
                    .add(LegacyPage(path, File(booksDir(), pagePath.toPath())))
            }
        }
        return pages
    }

    /** The page a content or file URI points at, or null for other URIs. */
    @JvmStatic
    fun fromUri(uri: Uri): PageFilePath? = BookFileUtils.parsePageUri(uri)
}
