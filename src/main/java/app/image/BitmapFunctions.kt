// Maps the names in app.image (bitmap decode, resize, GPU downsize, save, fit scale) onto the
// app's helpers in app.util3.AppUtils.
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util3.AppUtils
import java.io.File

fun decodeBitmap(file: File, opts: BitmapFactory.Options?): Bitmap = AppUtils.decodeBitmap(file, opts)

fun downsizeBitmapGpu(bitmap: Bitmap, size: Int, context: Context?): Bitmap? = AppUtils.downsizeBitmapGpu(bitmap, size, context)

fun resizeBitmap(bitmap: Bitmap, size: Int, isGrayscale: Boolean): Bitmap = AppUtils.resizeBitmap(bitmap, size, isGrayscale)

fun saveBitmap(data: Bitmap, dest: File?, format: Bitmap.CompressFormat, quality: Int) = AppUtils.saveBitmap(data, dest, format, quality)

fun fitScale(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Float = AppUtils.fitScale(width, height, targetWidth, targetHeight)
