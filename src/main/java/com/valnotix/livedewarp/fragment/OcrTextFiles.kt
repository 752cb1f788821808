package com.valnotix.livedewarp.fragment

import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.ImageMetadata
import java.io.File

/**
 * Where a page's recognised (OCR) text lives: a text file beside the page image
 * ("<image path>.txt"); without one, the text an OCR result wrote into the image's EXIF user
 * comment, else the image comment (older scans, restored backups).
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
        return readUserCommentText(page.getPageFile()) ?: ImageMetadata.readImageComment(page.getPageFile())
    }

    /**
     * The text an OCR result puts in the image's EXIF user comment (Base64, FCMService's
     * FileActionCallback; its annotation goes to the image comment); null when there is none or
     * the comment is a compressed annotation of an older version.
     */
    @JvmStatic
    fun readUserCommentText(image: File): String? = runCatching {
        imagecomment.ExifComments.getUserComment(image)?.takeUnless { ImageMetadata.isCompressedData(it) }
            // ExifInterface gives the Base64 line breaks (setUserComment writes Base64.DEFAULT) back as
            // '?', which is no Base64 character: they are line breaks again before decoding.
            ?.let { String(android.util.Base64.decode(it.replace('?', '\n'), android.util.Base64.DEFAULT), Charsets.UTF_8) }
            ?.takeIf { it.isNotEmpty() }
    }.getOrNull()

    /** The page's text, "" when it has none. */
    @JvmStatic
    fun readText(page: Page): String = readOcrText(page) ?: ""

    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
