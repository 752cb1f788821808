package com.valnotix.livedewarp.fragment

import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.ImageMetadata
import java.io.File

/**
 * Where a page's recognised (OCR) text lives: a text file beside the page image
 * ("<image path>.txt"). Pages whose text is still kept in the image comment (older
 * scans, restored backups) are read from there when no text file exists.
 * Callers name this as PageUtils.getOcrTextFile / SharedUtils.writeText.
 */
object OcrTextFiles {
    @JvmStatic
    fun getOcrTextFile(page: Page): File = File(page.getPageFile().path + ".txt")

    /** The page's text, or null when it has none. */
    @JvmStatic
    fun readOcrText(page: Page): String? {
        val file = getOcrTextFile(page)
        if (file.exists()) return runCatching { file.readText() }.getOrNull()
        return ImageMetadata.readImageComment(page.getPageFile())
    }

    /** The page's text, "" when it has none. */
    @JvmStatic
    fun readText(page: Page): String = readOcrText(page) ?: ""

    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
