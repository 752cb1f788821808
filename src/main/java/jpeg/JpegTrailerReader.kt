// JpegTrailerReader: finds the data block that the app appends after a JPEG image (the data, then its length as a 4-byte big-endian int).
package jpeg

import java.nio.ByteBuffer

object JpegTrailerReader {
    /** Where the image ends and the appended data lies. */
    class Trailer(@JvmField val imageLength: Int, @JvmField val dataOffset: Int, @JvmField val dataLength: Int)

    /**
     * Null when the bytes carry no such block: the length must fit, and the image part must end
     * with the JPEG end marker FF D9.
     */
    @JvmStatic
    fun read(bytes: ByteArray): Trailer? {
        if (bytes.size < 6) return null
        val dataLength = ByteBuffer.wrap(bytes, bytes.size - 4, 4).int
        val imageLength = bytes.size - 4 - dataLength
        if (dataLength < 0 || imageLength < 2) return null
        if (bytes[imageLength - 2] != 0xFF.toByte() || bytes[imageLength - 1] != 0xD9.toByte()) return null
        return Trailer(imageLength, imageLength, dataLength)
    }
}
