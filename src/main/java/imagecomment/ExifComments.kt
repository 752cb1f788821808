// ExifComments: the two comments a page image can carry: the EXIF UserComment (the compressed OCR annotation) and the image comment appended after the JPEG data (Base64 text).
package imagecomment

import androidx.exifinterface.media.ExifInterface
import jpeg.JpegTrailerReader
import java.io.File

object ExifComments {
    @JvmStatic
    fun getUserComment(file: File): String? = ExifInterface(file.path).getAttribute(ExifInterface.TAG_USER_COMMENT)

    @JvmStatic
    fun removeComment(file: File) {
        val exif = ExifInterface(file.path)
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, null)
        exif.saveAttributes()
    }

    /** The text appended after the image data, or null when there is none. */
    @JvmStatic
    fun getImageComment(file: File): String? {
        val bytes = file.readBytes()
        val trailer = JpegTrailerReader.read(bytes) ?: return null
        return String(bytes, trailer.dataOffset, trailer.dataLength, Charsets.UTF_8)
    }
}
