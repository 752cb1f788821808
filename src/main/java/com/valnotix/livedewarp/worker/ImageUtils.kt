// ImageUtils: the image steps before an OCR upload: scale down to a longest side, save as JPEG.
package com.valnotix.livedewarp.worker

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /** The bitmap scaled so its longest side is at most [maxSide] (the same bitmap when already small). */
    @JvmStatic
    fun resize(bitmap: Bitmap, maxSide: Int, filter: Boolean): Bitmap {
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest <= maxSide) return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        val scale = maxSide.toFloat() / longest
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), filter)
    }

    @JvmStatic
    fun save(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int) {
        FileOutputStream(file).use { bitmap.compress(format, quality, it) }
    }
}
