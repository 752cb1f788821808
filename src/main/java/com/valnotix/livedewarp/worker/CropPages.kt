// MultiCropWorker's work (the crop of one page image, queued by the page list's multi-crop): reads
// the image at KEY_SOURCE_FILE_PATH, rotates it by KEY_ROTATE_DEGREE, crops it to KEY_RELATIVE_CROP_RECT
// (left, top, right, bottom as fractions of the rotated image) when KEY_IS_CROP_DIRTY, and writes it back
// as JPEG (KEY_JPEG_QUALITY). The output data carries KEY_TASK_ID and KEY_PATH (the page) for the
// progress watcher. A missing or unreadable image fails the work.
package com.valnotix.livedewarp.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import java.io.File
import java.io.FileOutputStream

fun cropPages(@Suppress("UNUSED_PARAMETER") context: Context, input: Data): ListenableWorker.Result {
    val taskId = input.getString("KEY_TASK_ID")
    val pagePath = input.getString("KEY_PATH")
    val output = workDataOf("KEY_TASK_ID" to taskId, "KEY_PATH" to pagePath)
    val sourcePath = input.getString("KEY_SOURCE_FILE_PATH") ?: return ListenableWorker.Result.failure(output)
    val source = File(sourcePath)
    val original = BitmapFactory.decodeFile(source.absolutePath) ?: return ListenableWorker.Result.failure(output)
    return try {
        val degree = input.getFloat("KEY_ROTATE_DEGREE", 0f)
        var bitmap = original
        if (degree % 360f != 0f) {
            val matrix = Matrix().apply { postRotate(degree) }
            bitmap = Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
        }
        val rect = input.getFloatArray("KEY_RELATIVE_CROP_RECT")
        if (input.getBoolean("KEY_IS_CROP_DIRTY", false) && rect != null && rect.size >= 4) {
            val left = (rect[0].coerceIn(0f, 1f) * bitmap.width).toInt()
            val top = (rect[1].coerceIn(0f, 1f) * bitmap.height).toInt()
            val right = (rect[2].coerceIn(0f, 1f) * bitmap.width).toInt()
            val bottom = (rect[3].coerceIn(0f, 1f) * bitmap.height).toInt()
            if (right - left > 0 && bottom - top > 0) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
            }
        }
        val quality = input.getInt("KEY_JPEG_QUALITY", 90)
        FileOutputStream(source).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        ListenableWorker.Result.success(output)
    } catch (e: Exception) {
        ListenableWorker.Result.failure(output)
    }
}
