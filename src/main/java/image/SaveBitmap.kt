// image.saveBitmap: writes a bitmap to a file.
package image

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

fun saveBitmap(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int) {
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(format, quality, it) }
}
