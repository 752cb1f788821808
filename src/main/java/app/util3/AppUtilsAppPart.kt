// The program's part of AppUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util3

import app.gfx.ScalingUniforms
import app.gfx.GlBuffer
import app.assets.AssetReader
import texture.GlTextureHandle
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.os.BatteryManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.Surface
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

object AppUtils {
    @JvmField
    var enabled: Boolean = true

    @JvmStatic
    fun isIndiaOperator(context: Context?): Boolean {
        val manager =
            context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        var carrierId = -1
        val networkOperator = manager?.networkOperator
        // Needs at least four characters. The first three digits are the mobile country code, and
        // only 404 and 405 count. An absent or short operator gives false.
        if (networkOperator != null && networkOperator.length > 3) {
            carrierId = Integer.parseInt(networkOperator.substring(0, 3))
        }
        return (carrierId == 404 || carrierId == 405)
    }

    @JvmStatic
    fun isLandscape(manager: WindowManager): Boolean {
        // Rotation is measured from the display's natural orientation, so on a device that is
        // naturally landscape, 90 and 270 mean portrait.
        val rotation = manager.defaultDisplay.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    /**
     * Helper method to compress the bitmap to a file on the disk.
     *
     * @param data   Bitmap to compress.
     * @param dest   file to dump data in.
     * @param format format of compression.
     * @param qlty   quality of the compression.
     */
    @JvmStatic
    fun saveBitmap(
        data: Bitmap,
        dest: File?,
        format: Bitmap.CompressFormat,
        qlty: Int
    ) {
        var os: FileOutputStream? = null
        try {
            os = FileUtils.openOutputStream(dest, false)
            data.compress(format, qlty, os)
            // Closes explicitly so flush or close errors propagate. A second close in finally on
            // the closed stream has no effect.
            os.flush()
            os.close()
        } finally {
            // Covers failures before the explicit close, such as the open or compress throwing.
            IOUtils.closeQuietly(os)
        }
    }

    @JvmStatic
    fun vibrate2(ctx: Context?, millis: Long) {
        try {
            val vibrator = ctx!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // createOneShot rejects non-positive durations. That failure, and a missing vibrator,
            // are swallowed.
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun fitScale(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Float {
        // Picks the smaller ratio so both sides fit. For 4000x3000 into 500x500 this gives
        // min(0.125, 0.1667) = 0.125. A zero side gives infinity rather than throwing.
        return min(targetWidth / width.toFloat(), targetHeight / height.toFloat())
    }

    @JvmStatic
    fun decodeBitmap(file: File, opts: BitmapFactory.Options?): Bitmap {
        val fis: FileInputStream = try {
            FileUtils.openInputStream(file)
        } catch (e: Exception) {
            // Open failures are rethrown unchecked.
            throw RuntimeException(e)
        }
        try {
            // A stream that cannot be decoded becomes an IllegalArgumentException. The stream is
            // closed either way.
            return BitmapFactory.decodeStream(fis, null, opts)
                ?: throw IllegalArgumentException("failed to decode file \"${file.absolutePath}\" to bitmap for some reason")
        } finally {
            IOUtils.closeQuietly(fis)
        }
    }

    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, size: Int, isGrayscale: Boolean): Bitmap {

        // The scale can exceed 1, so small bitmaps are enlarged. Sizes truncate, so 1000x750 to
        // 500 gives 500x375, and a side that truncates to 0 makes createBitmap throw.
        val s = min(size / bitmap.width.toFloat(), size / bitmap.height.toFloat())
        val scaledBitmap = Bitmap.createBitmap(
            (bitmap.getWidth() * s).toInt(), (bitmap.getHeight() * s).toInt(),
            Bitmap.Config.ARGB_8888
        )


        var paint: Paint? = null
        // Without grayscale the paint stays null, so drawing uses no filtering or dithering.
        if (isGrayscale) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            paint.setColorFilter(ColorMatrixColorFilter(matrix))
        }

        val matrix = Matrix()
        matrix.setScale(s, s)
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(bitmap, matrix, paint)

        // Detaches the canvas from the bitmap it returns.
        canvas.setBitmap(null)
        return scaledBitmap
    }

    @JvmStatic
    fun downsizeBitmapGpu(bitmap: Bitmap, size: Int, context: Context?): Bitmap? {
        val s = min(size / bitmap.width.toFloat(), size / bitmap.height.toFloat())

        val targetWidth = (bitmap.width * s).toInt()
        val targetHeight = (bitmap.height * s).toInt()
        val resized = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

        val downscaler = ScalingUniforms(0)
        try {
            downscaler.shaderSource = AssetReader.readText(context!!, "glsl/downsize_bitmap_inter_area_cs")
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        try {
            downscaler.compile()

            val inputTexture = GlTextureHandle(bitmap, false)
            val outputBuffer = GlBuffer()
            try {
                val outputBuffers = arrayOf(outputBuffer)
                // Four bytes per pixel, matching ARGB_8888. For 500x375 that is 750000 bytes. This value
                // hides the size parameter from here on.
                val size = targetWidth * targetHeight * 4
                outputBuffer.allocate(size)
                downscaler.width = targetWidth
                downscaler.height = targetHeight
                downscaler.dispatch(inputTexture, targetWidth, targetHeight, outputBuffers)

                val pixels = outputBuffer.readBack(size) ?: return null
                // copyPixelsFromBuffer reads from the buffer's current position, which the read-back may
                // have left at the end.
                pixels.rewind()
                resized.copyPixelsFromBuffer(pixels)
            } finally {
                outputBuffer.release()
                inputTexture.release()
            }
        } finally {
            downscaler.release()
        }

        return resized
    }

    @JvmStatic
    fun getFormattedString(
        context: Context,
        strId: Int, vararg args: Any?
    ): String {
        // Locale.US keeps digits and separators the same whatever the device locale.
        val formatted = String.format(Locale.US, context.getString(strId), *args)
        return formatted
    }

    @JvmStatic
    fun formatDateWithPattern(
        timestamp: Long,
        pattern: String?
    ): String {
        // Locale.US fixes month and day names. A null pattern throws.
        val an: SimpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        return an.format(Date(timestamp))
    }

    @JvmStatic
    fun getAppLocale(): Locale {
        // An empty application locale list yields null here and falls back to the JVM default.
        val localeOption = AppCompatDelegate.getApplicationLocales().get(0)
        if (localeOption != null) {
            return localeOption
        }

        return Locale.getDefault()
    }

    @JvmStatic
    fun batteryLevel(context: Context?): Float {
        try {
            // A null receiver only reads the sticky battery broadcast and registers nothing.
            val batteryStatus = ContextCompat.registerReceiver(
                context!!,
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )

            if (batteryStatus != null) {
                // Both extras default to 1 so a missing scale cannot divide by zero. Level 57 with
                // scale 100 gives 57.0.
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1)

                return level * 100f / scale.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reported when there is no sticky broadcast or the lookup throws.
        return 100F
    }

    @JvmStatic
    fun getImageSize(bitmapFile: File): Point {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(bitmapFile.absolutePath, options)

        // When decoding fails, the sizes come back as -1.
        return Point(options.outWidth, options.outHeight)
    }

}
