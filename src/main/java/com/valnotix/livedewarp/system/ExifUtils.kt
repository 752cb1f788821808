package com.valnotix.livedewarp.system

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/** The EXIF orientation of an image file, and turning its pixels to match it. */
object ExifUtils {
    @JvmStatic
    fun getRotation(file: File): Int = ImageMetadata.getRotation(file)

    @JvmStatic
    fun setRotation(file: File, degrees: Int) = ImageMetadata.setOrientation(file, degrees)

    /** Turns the pixels by the EXIF orientation and resets the orientation to normal. */
    @JvmStatic
    fun applyRotation(file: File) {
        val degrees = getRotation(file)
        if (degrees == 0) return
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        FileOutputStream(file).use { rotated.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        if (rotated != bitmap) rotated.recycle()
        bitmap.recycle()
        ImageMetadata.setOrientation(file, 0)
    }
}
