package com.valnotix.livedewarp.system

import java.io.File

/** Operations on a page image file. */
object ImageFileOps {
    /**
     * The recognised text kept with the image: the text file beside it ("<image>.txt"), else the
     * EXIF user comment an OCR result writes, else the image comment; null when there is none.
     */
    @JvmStatic
    fun readOcrText(imageFile: File): String? {
        val text = File(imageFile.path + ".txt")
        if (text.exists()) return runCatching { text.readText() }.getOrNull()
        return com.valnotix.livedewarp.fragment.OcrTextFiles.readUserCommentText(imageFile) ?: ImageMetadata.readImageComment(imageFile)
    }

    /** Turns the image by [degrees] (the EXIF orientation; the pixels stay as they are). */
    @JvmStatic
    fun rotate(imageFile: File, degrees: Int) = ImageMetadata.rotateOrientation(imageFile, degrees)
}
