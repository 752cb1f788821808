package scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.valnotix.livedewarp.system.DeviceOrientation
import files.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Splits the capture of an open book into its two pages. The image is turned upright (its EXIF
 * orientation) and cut across its longer side; with leftFirst the left (or top) half is the first
 * page, otherwise the right (or bottom) half is.
 */
object TwoPageSplitter {

    @JvmStatic
    fun split(source: File, firstPage: File, secondPage: File, leftFirst: Boolean, orientation: DeviceOrientation) {
        val decoded = BitmapFactory.decodeFile(source.path)
            ?: throw IllegalArgumentException("not an image: $source")
        val upright = rotate(decoded, exifDegrees(source))
        val width = upright.width
        val height = upright.height
        val first: Bitmap
        val second: Bitmap
        if (width >= height) {
            val half = width / 2
            first = Bitmap.createBitmap(upright, 0, 0, half, height)
            second = Bitmap.createBitmap(upright, half, 0, width - half, height)
        } else {
            val half = height / 2
            first = Bitmap.createBitmap(upright, 0, 0, width, half)
            second = Bitmap.createBitmap(upright, 0, half, width, height - half)
        }
        write(if (leftFirst) first else second, firstPage)
        write(if (leftFirst) second else first, secondPage)
    }

    private fun exifDegrees(file: File): Int = try {
        ExifInterface(file).rotationDegrees
    } catch (e: Exception) {
        0
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees == 0) {
            return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun write(bitmap: Bitmap, file: File) {
        FileUtils.prepare(file)
        FileOutputStream(file, false).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
}
