// Maps the name bitmaps.BitmapFiles (decode a page image, save a bitmap) onto app.util3.AppUtils.
package bitmaps

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util3.AppUtils
import java.io.File

object BitmapFiles {
    fun decode(file: File, opts: BitmapFactory.Options?): Bitmap = AppUtils.decodeBitmap(file, opts)

    fun save(bitmap: Bitmap, dest: File?, format: Bitmap.CompressFormat, quality: Int) =
        AppUtils.saveBitmap(bitmap, dest, format, quality)
}
