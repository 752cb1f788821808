// The app's part of TaskRunnable.java, which stays out of the build (its other types are library
// code the shrinker merged in: Firestore local store and sync, ExoPlayer media events, CameraX
// camera2 session callbacks, an older billing purchase step, the chat SDK's network results);
// same class name, so callers are unchanged. Kept: type 0, which loads the cleanup model for a
// Paper (the model of index 3, enhance), and type 6, the crop screen's single crop (decode, crop,
// write the target file, then post the result or the failure runnable).
package animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.valnotix.elvedex.crop.CropMainActivity
import files.FileUtils
import java.io.File
import java.io.IOException
import app.gpu.ErrorLogger
import app.inference.ModelInterpreter
import com.valnotix.elvedex.cleanup.system.Paper

/**
 * A Runnable whose [type] picks the job; first, second and third are that job's values, and each
 * case casts them to its own types (a mismatch throws ClassCastException).
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val paper = first as Paper
                val context = second as Context
                val errorLogger = third as ErrorLogger
                // The interpreter is stored on the paper, replacing any earlier one.
                paper.interpreter = ModelInterpreter(context, errorLogger, 3)
            }
            6 -> {
                val cropMainActivity = first as CropMainActivity
                val resultTarget = second as io.channel.plugin.android.network.a_2
                val failureRunnable = third as Runnable
                try {
                    val path = cropMainActivity.binding.sourceUri.path
                    // decodeFile returns null for an undecodable file; the resulting exception
                    // ends in failureRunnable.
                    val decoded = BitmapFactory.decodeFile(path)!!
                    val width = decoded.width
                    val height = decoded.height
                    val corners = cropMainActivity.binding.cropView.getScaledCropPoints(width, height)
                    // Full-image corners as x,y pairs; e.g. 100x50 gives 0,0,100,0,100,50,0,50.
                    // getScaledCropPoints must use the same order, or an uncropped image counts as moved.
                    val fullCorners = floatArrayOf(0.0f, 0.0f, width.toFloat(), 0.0f, width.toFloat(), height.toFloat(), 0.0f, height.toFloat())
                    var cornersMoved = false
                    for (index in 0 until 8) {
                        if (Math.abs(corners[index] - fullCorners[index]) > 1.0E-6) {
                            cornersMoved = true
                        }
                    }
                    val rotated = cropMainActivity.binding.cropView.getDegrees() != 0.0f
                    val modified = cornersMoved || rotated
                    cropMainActivity.isCropDirty = modified
                    // An unmoved, unrotated image is returned as decoded with flag 0, and no file
                    // is written.
                    if (!modified) {
                        cropMainActivity.runOnUiThread(crop.BitmapResultRunnable(resultTarget, decoded, 0))
                        return
                    }
                    var rotation = 0
                    try {
                        val orientation = ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees; any other
                        // value gives 0.
                        rotation = if (orientation != 3) if (orientation != 6) if (orientation != 8) 0 else 270 else 90 else 180
                    } catch (unused: IOException) {
                        // unreadable orientation: leave the image unrotated
                    }
                    val rotatedBitmap = cropMainActivity.rotateAndCrop(decoded, rotation)
                    val file = File(cropMainActivity.binding.targetUri.path!!)
                    FileUtils.prepare(file)
                    try {
                        FileUtils.openOutputStream(file, false).use { outputStream ->
                            val compressFormat = Bitmap.CompressFormat.JPEG
                            // The quality extra must be present; without it the throw ends in
                            // failureRunnable.
                            if (cropMainActivity.intent == null || !cropMainActivity.intent.hasExtra("KEY_JPEG_QUALITY")) {
                                throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
                            }
                            rotatedBitmap.compress(compressFormat, cropMainActivity.intent.getIntExtra("KEY_JPEG_QUALITY", 80), outputStream)
                        }
                    } catch (e: Exception) {
                        // On any write failure the rotated bitmap is recycled before the error is
                        // rethrown.
                        rotatedBitmap.recycle()
                        throw e
                    }
                    // Results that were rotated and written are reported with flag 1.
                    cropMainActivity.runOnUiThread(crop.BitmapResultRunnable(resultTarget, rotatedBitmap, 1))
                    return
                } catch (unused2: Exception) {
                    cropMainActivity.runOnUiThread(failureRunnable)
                    return
                }
            }
            else -> throw IllegalStateException("TaskRunnable type $type is not part of this build")
        }
    }
}
