// TempFiles: temporary copies of page images.
package tempfile

import jpeg.JpegTrailerReader
import java.io.File

object TempFiles {
    /**
     * A temporary copy of the image without the data appended after it, next to the file; null
     * when nothing is appended.
     */
    @JvmStatic
    fun create(file: File): File? {
        val bytes = file.readBytes()
        val trailer = JpegTrailerReader.read(bytes) ?: return null
        val temp = File(file.path + ".strip")
        temp.writeBytes(bytes.copyOfRange(0, trailer.imageLength))
        return temp
    }
}
