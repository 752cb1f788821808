/*
 * Maps books and their pages onto a tree of book_<id>/<two-digit bucket>/<uuid> under the books
 * directory, and turns such paths, or content and file URIs ending in them, back into book and
 * page records. The bucket is the file name's hash reduced to 0–99, so newPageFile and pagePath
 * put the same name in the same bucket, and parsePagePath reads back what pagePath builds.
 * collectBookFiles lists the book directories and gathers their files in parallel coroutines.
 */
package com.valnotix.livedewarp.system

import android.net.Uri
import android.os.Environment
import common.BookFileScan
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

public object BookFileUtils {

    @JvmField
    val fileNameRegex = Regex("[\\da-fA-F-]+")

    @JvmField
    val pagePathRegex = Regex("^/?book_(\\d+)/(\\d{2})/([\\da-fA-F-]+)$")

    @JvmField
    val pageUriRegex = Regex("^(?:content|file):.+/book_(\\d+)/(\\d{2})/([\\da-fA-F-]+)$")

    @JvmField
    val bookPathRegex = Regex("^/?book_(\\d+)$")

    @JvmField
    val trashPathRegex = Regex("^/?trash/(\\d{2})/([\\da-fA-F-]+)$")

    @JvmStatic
    fun newPageFile(bookId: Long, uuid: UUID): File {
        val bookDir = File(StoragePaths.booksDir(), bookDirName(bookId))
        var name = uuid.toString()
        var pageFile: File
        do {
            // Masking the sign bit keeps negative hash codes non-negative, so the bucket is always
            // 00–99; a hash of -7 becomes 2147483641, which gives bucket 41.
            val bucket = String.format(Locale.US, "%02d", (name.hashCode() and 0x7fffffff) % 100)
            val parts = arrayOf(bookDir.path, bucket, name)
            var joined: File? = null
            for (part in parts) {
                joined = if (joined == null) File(part) else File(joined, part)
            }
            pageFile = joined!!
            val parentFile = pageFile.parentFile
            try {
                // A failure to create the bucket directory is swallowed, so the returned file's
                // parent may not exist.
                org.apache.commons.io.FileUtils.forceMkdir(parentFile)
            } catch (e: Exception) {
                // directory creation errors are ignored
            }
            // An existing file means the name is taken, so a fresh random UUID is drawn, possibly
            // with a different bucket; the loop ends at the first name with no file.
            if (pageFile.exists()) {
                name = UUID.randomUUID().toString()
            }
        } while (pageFile.exists())
        return pageFile
    }

    @JvmStatic
    fun pagePath(bookId: Long, fileName: String): String {
        val bucket = (fileName.hashCode() and 0x7fffffff) % 100
        // For bookId 5 and a name that hashes to bucket 7 this gives "/book_5/07/<name>", which
        // pagePathRegex matches.
        return String.format(Locale.US, "/%1\$s/%2\$02d/%3\$s", bookDirName(bookId), bucket, fileName)
    }

    @JvmStatic
    fun bookDirName(bookId: Long): String {
        return "book_$bookId"
    }

    @JvmStatic
    fun rootDir(): File {
        return File(Environment.getExternalStorageDirectory(), "elveDex")
    }

    @JvmStatic
    fun pageIdOf(file: File): String? {
        var relative = file.relativeToOrNull(StoragePaths.booksDir())
        if (relative == null) {
            relative = file.relativeToOrNull(StoragePaths.booksDir())
        }
        val path = (relative ?: file).path
        return parsePagePath(path)?.pageId()
    }

    @JvmStatic
    fun parseBookPath(path: String): BookPath? {
        val match = bookPathRegex.matchEntire(path) ?: return null
        return BookPath(match.groupValues[1].toLong())
    }

    @JvmStatic
    fun parsePageUri(uri: Uri): PageFilePath? {
        val match = pageUriRegex.matchEntire(uri.toString()) ?: return null
        val bookId = match.groupValues[1].toLong()
        val bucket = match.groupValues[2].toInt()
        return PageFilePath(bucket, match.groupValues[3], bookId)
    }

    @JvmStatic
    fun parsePagePath(path: String): PageFilePath? {
        val match = pagePathRegex.matchEntire(path) ?: return null
        val bookId = match.groupValues[1].toLong()
        val bucket = match.groupValues[2].toInt()
        return PageFilePath(bucket, match.groupValues[3], bookId)
    }

    suspend fun collectBookFiles(dir: File): Map<Long, File> {
        val result = LinkedHashMap<Long, File>()
        // listFiles returns null when dir is not a readable directory, and the method then returns
        // an empty map.
        val files = dir.listFiles(BookDirFilter()) ?: return emptyMap()
        val jobs = coroutineScope(BookFileScan(files, dir, null, 8))
        // Null results are dropped, and when two entries share a book id the later one in the
        // awaited list wins.
        result.putAll(jobs.awaitAll().filterNotNull())
        return result
    }
}
