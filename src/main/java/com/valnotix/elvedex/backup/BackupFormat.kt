// The backup file (.vfz) of the backup and restore screens: an uncompressed zip holding each page's image under
// ./data/<folder id>/<file name> and, last, database.json (system/backup DatabaseProxy: meta, folders, pages).
// Written from the screens' use and the proxies' fields.
package com.valnotix.elvedex.backup

import android.content.Context
import android.os.Build
import app.camera.AppDatabase
import app.camera.getFolderId
import app.camera.getPageFile
import app.common.PreferenceStore
import app.file.FileUtils
import com.google.gson.Gson
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.backup.DatabaseProxy
import com.valnotix.livedewarp.system.backup.FolderProxy
import com.valnotix.livedewarp.system.backup.Meta
import com.valnotix.livedewarp.system.backup.PageProxy
import model.Book
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object BackupFormat {
    const val DATABASE_ENTRY = "database.json"
    const val VERSION = "1"

    /** Writes the pages of [pages] that have an image, and their folders; returns the pages written. */
    fun write(books: List<Book>, pages: List<Page>, out: OutputStream, onProgress: (Float) -> Unit): Int {
        val written = ArrayList<PageProxy>()
        ZipOutputStream(out).use { zip ->
            // Images are already compressed, so the entries are stored.
            zip.setLevel(0)
            pages.forEachIndexed { index, page ->
                val file = page.getPageFile()
                if (file.isFile) {
                    val folderId = page.getFolderId().toString()
                    val dataPath = "./data/$folderId/${file.name}"
                    zip.putNextEntry(ZipEntry(dataPath).apply { time = file.lastModified() })
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                    written += PageProxy(
                        file.name, folderId, page.pageNo.toInt(), page.date,
                        page.briderioState == BriderioState.Processed,
                        page.enhanceState == EnhanceState.ENHANCED,
                        page.fingerState == FingerState.REMOVED,
                        dataPath, page,
                        page.handwritingRemovalState == HandwritingRemovalState.DONE,
                        page.pptpState == PptpState.DONE,
                    )
                }
                onProgress((index + 1).toFloat() / pages.size)
            }
            // A folder's cover is kept as the archive path of its cover page, or empty.
            val folders = books.mapIndexed { position, book ->
                val cover = written.firstOrNull { it.page.path == book.cover }?.dataPath ?: ""
                FolderProxy(book.id.toString(), book.title, cover, position, book.date, book)
            }
            val userId = PreferenceStore.getPreferences().getString("KEY_USER_ID", "") ?: ""
            val meta = Meta(VERSION, "android", userId, Build.PRODUCT, System.currentTimeMillis())
            val json = Gson().toJson(DatabaseProxy(meta, folders, written))
            zip.putNextEntry(ZipEntry(DATABASE_ENTRY))
            zip.write(json.toByteArray(Charsets.UTF_8))
            zip.closeEntry()
        }
        return written.size
    }

    /**
     * Adds the folders and pages of a backup to the library: each folder becomes a new folder, each page a new
     * page file in it. Returns the number of pages restored and the number the backup holds; throws when the file
     * holds no database.json.
     */
    fun restore(context: Context, input: InputStream, onProgress: (Float) -> Unit): Pair<Int, Int> {
        val staging = File(context.cacheDir, "restore_" + System.currentTimeMillis())
        staging.mkdirs()
        try {
            var database: DatabaseProxy? = null
            val extracted = HashMap<String, File>()
            ZipInputStream(input).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    if (entry.isDirectory) continue
                    if (entry.name == DATABASE_ENTRY) {
                        database = Gson().fromJson(zip.readBytes().toString(Charsets.UTF_8), DatabaseProxy::class.java)
                    } else {
                        val target = File(staging, extracted.size.toString())
                        target.outputStream().use { zip.copyTo(it) }
                        extracted[entry.name] = target
                    }
                }
            }
            val db = database ?: throw IllegalArgumentException("not a backup file: no $DATABASE_ENTRY")
            val bookDao = AppDatabase.getInstance().bookDao()
            val pageDao = AppDatabase.getInstance().pageDao()
            val now = System.currentTimeMillis()
            val folderIds = HashMap<String, Long>()
            val covers = HashMap<Long, String>()
            for (folder in db.folders.orEmpty()) {
                val book = Book(0, folder.createdAt, folder.title, "", now, now, false)
                val id = bookDao.insertBook(book)
                folderIds[folder.id] = id
                covers[id] = folder.cover
            }
            val pages = db.pages.orEmpty()
            var restored = 0
            val newPaths = HashMap<String, String>()
            pages.forEachIndexed { index, proxy ->
                val bookId = folderIds[proxy.folderId]
                val source = extracted[proxy.dataPath]
                if (bookId != null && source != null) {
                    val name = UUID.randomUUID().toString()
                    val path = BookFileUtils.pagePath(bookId, name)
                    val file = File(FileUtils.getElveDexDirectory(), path)
                    file.parentFile?.mkdirs()
                    source.copyTo(file, overwrite = true)
                    pageDao.insert(
                        Page(
                            path, proxy.createdAt, proxy.position.toFloat(), OcrState.READY,
                            if (proxy.briderioState) BriderioState.Processed else BriderioState.PreEnqueued,
                            if (proxy.enhanceState) EnhanceState.ENHANCED else EnhanceState.ORIGINAL,
                            if (proxy.fingerState) FingerState.REMOVED else FingerState.ORIGINAL,
                            ColorTag.NONE, 0L,
                            if (proxy.handwritingRemovalState) HandwritingRemovalState.DONE else HandwritingRemovalState.ORIGINAL,
                            if (proxy.pptpState) PptpState.DONE else PptpState.ORIGINAL,
                        )
                    )
                    newPaths[proxy.dataPath] = path
                    restored++
                }
                onProgress((index + 1).toFloat() / pages.size)
            }
            // Covers point at the restored copy of the cover page.
            for ((bookId, cover) in covers) {
                val path = newPaths[cover] ?: continue
                val book = bookDao.getBookById(bookId) ?: continue
                book.cover = path
                bookDao.updateBook(book)
            }
            return restored to pages.size
        } finally {
            staging.deleteRecursively()
        }
    }
}
