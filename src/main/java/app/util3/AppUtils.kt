/*
 * Collects helpers for device queries (carrier code, display rotation, battery, locale,
 * connectivity), argument checks, date and string formatting, Compose wrappers, and bitmap decode,
 * rotate, scale and save routines. The bitmap helpers chain together: decodeScaledBitmap reads
 * only the bounds, picks a power-of-two sample size, calls decodeBitmapRotated, which calls
 * decodeBitmap, and then scales the result to fit. Each step recycles an intermediate bitmap only
 * when it differs from the one it returns. downsizeBitmapGpu does the same fit with a compute
 * shader and releases its GPU objects in a finally block. Another group builds kg.b_2 identifiers
 * and method descriptor strings, and computeJvmSignature passes toJvmSignature's full output to
 * ShaderAssetLoader.
 */
package app.util3

import app.util2.ArrayUtils
import app.shimmer.ShimmerModifier
import app.gfx.ScalingUniforms
import app.gfx.GlBuffer
import app.assets.AssetReader
import app.enums.EnumOrdinals
import app.overlay.OverlayComposables
import app.canvas.DrawingCanvas
import drawing.GlTextureHandle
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
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.text.Html
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.Surface
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import com.facebook.FacebookSdk
import com.facebook.FacebookSdkNotInitializedException
import com.facebook.GraphRequestBatch
import com.valnotix.livedewarp.system.ImageOrientation
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

object AppUtils {
    /**
     * The referent is softly held, so the garbage collector may clear it under memory pressure and
     * any reader must expect null from get().
     */
    @JvmField
    var cachedRef: SoftReference<Any>? = null

    const val DEFAULT_VALUE: Int = 0

    @JvmField
    var enabled: Boolean = true

    @JvmStatic
    fun isIndiaOperator(context: Context?): Boolean {
        val manager =
            context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        var carrierId = -1
        val networkOperator = manager?.networkOperator
        if (networkOperator != null && networkOperator.length > 3) {
            // Integer.parseInt throws NumberFormatException if those three characters are not
            // digits.
            carrierId = Integer.parseInt(networkOperator.substring(0, 3))
        }
        return (carrierId == 404 || carrierId == 405)
    }

    @JvmStatic
    fun isLandscape(manager: WindowManager): Boolean {
        // Only quarter turns away from the display's natural rotation count, so ROTATION_0 and
        // ROTATION_180 return false.
        val rotation = manager.defaultDisplay.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    @JvmStatic
    fun isPunctuation(cp: Int): Boolean {
        // Only the seven Unicode punctuation categories count, so '!' (OTHER_PUNCTUATION) and '-'
        // (DASH_PUNCTUATION) match, while '+' (MATH_SYMBOL) and '$' (CURRENCY_SYMBOL) do not.
        val type = Character.getType(cp)
        return type == Character.CONNECTOR_PUNCTUATION.toInt()
                || type == Character.DASH_PUNCTUATION.toInt()
                || type == Character.END_PUNCTUATION.toInt()
                || type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
                || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt()
                || type == Character.OTHER_PUNCTUATION.toInt()
                || type == Character.START_PUNCTUATION.toInt()
    }

    @JvmStatic
    fun checkNotEmpty(arg: String, name: String?) {
        // require throws IllegalArgumentException with the quoted argument name when the string
        // has length zero.
        require(!arg.isEmpty()) { "Argument '$name' cannot be empty" }
    }

    @JvmStatic
    fun checkRequestsNotEmpty(requests: GraphRequestBatch) {
        // Null entries are rejected first with NullPointerException, so an empty batch passes this
        // loop and then fails the require below with IllegalArgumentException.
        for (request in requests) {
            if (request == null) {
                throw NullPointerException("Container 'requests' cannot contain null values")
            }
        }
        require(!requests.isEmpty()) { "Container 'requests' cannot be empty" }
    }

    @JvmStatic
    fun checkNotNullOrEmpty(value: String?, varName: String?) {
        // requireNotNull also throws IllegalArgumentException, so null and "" produce the same
        // exception type and message; the smart cast after it lets the next line read length.
        requireNotNull(value) { "Argument '$varName' cannot be null or empty" }
        require(value.length > 0) { "Argument '$varName' cannot be null or empty" }
    }

    @JvmStatic
    fun fromHtml(html: String): AnnotatedString {
        val result = AnnotatedString.Builder()
        // Compact mode separates block-level elements with single line breaks instead of blank
        // lines.
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)

        // Appends an AnnotatedString with its styles, any other text as plain characters
        result.append(spanned)

        return result.toAnnotatedString()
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
        // os is declared outside the try so the finally block can still reach it when opening or
        // compressing throws.
        var os: FileOutputStream? = null
        try {
            // Passing false truncates an existing file rather than appending to it.
            os = FileUtils.openOutputStream(dest, false)
            data.compress(format, qlty, os)
            os.flush()
            os.close()
        } finally {
            // Runs on both paths. After the explicit close above, closing again does nothing, and
            // on failure it closes the stream without masking the original exception.
            IOUtils.closeQuietly(os)
        }
    }

    @JvmStatic
    fun checkSdkInitialized() {
        // Throws before any SDK call can run, so callers put this check ahead of SDK work.
        if (!FacebookSdk.isInitialized()) throw FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")
    }

    @JvmStatic
    fun withDefaultPadding(modifier: Modifier): Modifier {
        val shimmer = ShimmerModifier()
        // composed defers the ShimmerModifier factory until the modifier is applied, so each
        // element using it gets its own composed chain.
        return modifier.composed(factory = shimmer)
    }

    @JvmStatic
    fun vibrate2(ctx: Context?, millis: Long) {
        try {
            // Every exception is swallowed, including the NullPointerException from a null
            // context, so a failed vibration never reaches the caller.
            val vibrator = ctx!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (_: Exception) {
        }
    }

    // The alignment is accepted but the box always uses its default alignment
    @Composable
    @JvmStatic
    fun OverlayImageBox(modifier: Modifier, alignment: Alignment) {
        // Box draws its children in order, so the canvas added after OverlayComposables.content
        // paints above that content.
        Box(modifier) {
            OverlayComposables.content(this)

            val resources = LocalResources.current
            // One TypedValue is remembered and refilled on each recomposition rather than
            // allocated again.
            val value = remember { TypedValue() }
            // With resolveRefs true, references are followed to the final value, whose string is
            // read below.
            resources.getValue(2131231659, value, true)
            // The resolved file path keys the cached bitmap
            val cacheKey = value.string!!.toString()
            // The drawable is decoded again only when the resolved path changes; otherwise the
            // remembered ImageBitmap is reused.
            val image = remember(cacheKey) {
                (resources.getDrawable(2131231659, null) as BitmapDrawable).bitmap.asImageBitmap()
            }

            DrawingCanvas(Modifier.matchParentSize()) {
                drawImage(image)
            }
        }
    }

    @JvmStatic
    fun invertMap(original: LinkedHashMap<Any?, Any?>?): LinkedHashMap<Any?, Any?> {
        // Each value becomes a key. When two keys share a value, the later entry wins, so {a=1,
        // b=1} inverts to {1=b}. The result keeps the source's iteration order, and a null map
        // throws at !!.
        return original!!.entries.associate { (k, v) -> v to k }
            .toMap(linkedMapOf())
    }

    @JvmStatic
    fun rootClassId(shortClassName: String): kg.b_2 {
        // Pairs the kg.h_2.a field with the kg.e_2 made from the short name; the following helpers
        // differ only in which kg.h_2 member they pass.
        return kg.b_2(kg.h_2.a, kg.e_2.e(shortClassName))
    }

    @JvmStatic
    fun collectionsClassId(shortClassName: String): kg.b_2 {
        return kg.b_2(kg.h_2.c, kg.e_2.e(shortClassName))
    }

    @JvmStatic
    fun nestedClassId(shortName: kg.e_2): kg.b_2 {
        // The new name is the concatenation of shortName.c() and kg.h_2.k_2.f().c(), placed under
        // kg.h_2.k_2.a.
        return kg.b_2(kg.h_2.k_2.a, kg.e_2.e(shortName.c() + kg.h_2.k_2.f().c()))
    }

    @JvmStatic
    fun builtInClassId(shortClassName: String): kg.b_2 {
        return kg.b_2(kg.h_2.b, kg.e_2.e(shortClassName))
    }

    @JvmStatic
    fun unsignedClassId(signedClassId: kg.b_2): kg.b_2 {
        // Prefixes "U" to the string from signedClassId.f().c(), so if that string is "Int", the
        // new name is "UInt"; the result is always placed under kg.h_2.a.
        return kg.b_2(kg.h_2.a, kg.e_2.e("U" + signedClassId.f().c()))
    }

    @JvmStatic
    fun fitScale(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Float {
        // Returns the largest factor that fits both dimensions inside the target, so 4000x3000
        // into 1000x1000 gives min(0.25, 0.333) = 0.25. A zero width or height divides to
        // infinity.
        return min(targetWidth / width.toFloat(), targetHeight / height.toFloat())
    }

    /**
     * Builds the JVM method descriptor of a function.
     * Bit 0 of [mode] appends the return type, bit 1 prepends the function name.
     */
    @JvmStatic
    fun toJvmSignature(function: Lf.u_2, mode: Int): String {
        // With mode 0x3 the output has the form name(params)return; with mode 0 it is only the
        // parenthesised parameter list.
        val sw: Boolean = (mode and 0x1) != 0
        val seh: Boolean = (mode and 0x2) != 0

        val sb: StringBuilder = StringBuilder()
        if (seh) {
            val functionName: String =
                if (function is Lf.j_2) "<init>" else (function as Of.m_2).name.b()
            sb.append(functionName)
        }

        sb.append("(")

        val receiverParameter: Of.v_2? = function.W()
        val mappingMode = Kg.c_2.a
        // The receiver type, when present, is written before the declared parameters, so it
        // becomes the first descriptor entry.
        if (receiverParameter != null) {
            sb.append(X6.a_2.r(receiverParameter.type, dg.r_2.k, mappingMode))
        }

        for (parameter in function.R()) {
            sb.append(X6.a_2.r((parameter as Of.T_2).type, dg.r_2.k, mappingMode))
        }

        sb.append(")")

        if (sw) {
            if (function !is Lf.j_2) {
                // The return type is written as "V" only when If.i_2.E matches If.o_2.d, Bg.Y_2.e
                // rejects it and the function is not an Of.J_2. Otherwise the type goes through
                // the same X6.a_2.r mapping used for parameters.
                if (If.i_2.E(function.returnType!!, If.o_2.d)
                    && !Bg.Y_2.e(function.returnType!!)
                    && function !is Of.J_2
                ) {
                    sb.append("V")
                } else {
                    sb.append(X6.a_2.r(function.returnType!!, dg.r_2.k, mappingMode))
                }
            } else {
                sb.append("V")
            }
        }

        return sb.toString()
    }

    @JvmStatic
    fun computeJvmSignature(descriptor: Lf.b_2): String? {
        // Returns null when ng.d_2.o accepts the descriptor, when its container is not an Lf.e_2,
        // when that container's name.b is true, or when descriptor.a() is not an Of.L_2.
        if (ng.d_2.o(descriptor)) return null

        val classDescriptor = descriptor.d_3() as? Lf.e_2
        if (classDescriptor != null && !classDescriptor.name.b) {
            val original = descriptor.a() as? Of.L_2
            if (original != null) {
                // Asks for both the name and the return type, so ShaderAssetLoader receives the
                // full name(params)return form.
                val signature: String = toJvmSignature(original, 0x1 or 0x2)
                return ShaderAssetLoader.buildSignature(classDescriptor, signature)
            }
        }

        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun compressToTempFile(file: File): File {
        // The temp file name starts with the source name followed by a dash. A null suffix makes
        // createTempFile use ".tmp", and the caller is responsible for the returned file.
        val path = file.name + "-"

        var bitmap: Bitmap? = null
        val tempFile = File.createTempFile(path, null)

        try {
            // Both streams close through use even when decoding or compression throws.
            file.inputStream().use { input ->
                tempFile.outputStream().use { output ->
                    bitmap = BitmapFactory.decodeStream(input).apply {
                        compress(Bitmap.CompressFormat.JPEG, 90, output)
                        // Recycled as soon as its pixels are written, so the finally block only
                        // recycles a bitmap that was assigned but not yet recycled.
                        recycle()
                    }
                }
            }
        } finally {
            if (bitmap?.isRecycled == false) {
                bitmap?.recycle()
            }
        }
        return tempFile
    }

    @JvmStatic
    fun decodeBitmapRotated(file: File, opts: BitmapFactory.Options?): Bitmap {
        val bitmap = decodeBitmap(file, opts)
        val degree = ImageOrientation.getRotationDegrees(file)
        // Rotations of 0 or any multiple of 360 return the decoded bitmap unchanged; for 90, the
        // new bitmap has its width and height swapped.
        val rotated = if (degree % 360f == 0f) {
            bitmap
        } else {
            val matrix = Matrix().apply { setRotate(degree) }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }

        // Compared by identity so the bitmap being returned is never recycled.
        if (bitmap !== rotated) {
            bitmap.recycle()
        }
        return rotated
    }

    @JvmStatic
    fun decodeBitmap(file: File, opts: BitmapFactory.Options?): Bitmap {
        // An open failure is wrapped in an unchecked RuntimeException, so callers do not need to
        // declare IOException.
        val fis: FileInputStream = try {
            FileUtils.openInputStream(file)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        try {
            // decodeStream returns null both for undecodable data and when opts asks for bounds
            // only, so both cases throw here.
            return BitmapFactory.decodeStream(fis, null, opts)
                ?: throw IllegalArgumentException("failed to decode file \"${file.absolutePath}\" to bitmap for some reason")
        } finally {
            IOUtils.closeQuietly(fis)
        }
    }

    @JvmStatic
    fun decodeScaledBitmap(file: File, size: Int): Bitmap {
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        val o1 = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.getAbsolutePath(), o1)

        // The bounds are read before rotation, but the square target makes the fit independent of
        // orientation.
        val scale = fitScale(o1.outWidth, o1.outHeight, size, size)
        // Images that already fit at scale 1 or less are decoded at full size and never enlarged.
        if (scale >= 1.0f) {
            return decodeBitmapRotated(file, null)
        }

        val o2 = BitmapFactory.Options()

        // Largest power of two that keeps both half dimensions at or above the target size
        var inSampleSize = 1
        if (o1.outHeight > size || o1.outWidth > size) {
            val halfHeight: Int = o1.outHeight / 2
            val halfWidth: Int = o1.outWidth / 2

            // Example: 4000x3000 with size 1000 gives halves 2000x1500. Sample 1 passes, sample 2
            // gives 1000x750 and fails, so inSampleSize stays 2.
            while (((halfHeight / inSampleSize) >= size) && ((halfWidth / inSampleSize) >= size)) {
                inSampleSize *= 2
            }
        }

        o2.inSampleSize = inSampleSize

        val dstBitmap = decodeBitmapRotated(file, o2)
        // Continuing the example, the 2000x1500 sample gives dstScale 0.5, and the final bitmap is
        // 1000x750.
        val dstScale = fitScale(dstBitmap.width, dstBitmap.height, size, size)
        val resizedBitmap = Bitmap.createScaledBitmap(
            dstBitmap,
            (dstBitmap.width * dstScale).roundToInt(),
            (dstBitmap.height * dstScale).roundToInt(),
            true
        )
        // createScaledBitmap can return its input when the size is unchanged, so recycling is
        // skipped in that case.
        if (dstBitmap !== resizedBitmap) {
            dstBitmap.recycle()
        }
        return resizedBitmap
    }

    @JvmStatic
    fun logWithLevel(tag: String?, args: Array<Any?>, level: Int, message: String) {
        // String.format runs only when the ordinal check passes, so the arguments are not
        // formatted otherwise.
        if (EnumOrdinals.ordinal(level) >= 1) {
            val messageToLog = "(24.10.1) [$tag]: " + String.format(message, *args)

            when (EnumOrdinals.ordinal(level)) {
                0 -> Log.i("Firestore", messageToLog)
                1 -> Log.w("Firestore", messageToLog)
                2 -> throw IllegalStateException("Trying to log something on level NONE")
            }
        }
    }

    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, size: Int, isGrayscale: Boolean): Bitmap {

        // Same fit as fitScale: 800x600 with size 400 gives s = 0.5 and a 400x300 output. toInt
        // truncates, so sizes round down.
        val s = min(size / bitmap.width.toFloat(), size / bitmap.height.toFloat())
        val scaledBitmap = Bitmap.createBitmap(
            (bitmap.getWidth() * s).toInt(), (bitmap.getHeight() * s).toInt(),
            Bitmap.Config.ARGB_8888
        )


        var paint: Paint? = null
        // Saturation 0 maps every pixel to grey. When grayscale is off, paint stays null and
        // drawBitmap draws without filtering.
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

        // Detaches scaledBitmap from the canvas so the canvas no longer refers to it.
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
            // The shader source must be set before compile, which must run before dispatch.
            downscaler.shaderSource = AssetReader.readText(context!!, "glsl/downsize_bitmap_inter_area_cs")
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        downscaler.compile()

        val inputTexture = GlTextureHandle(bitmap, false)
        val outputBuffer = GlBuffer()
        val outputBuffers = arrayOf(outputBuffer)
        // This local shadows the size parameter and holds the byte count at 4 bytes per ARGB_8888
        // pixel, so 400x300 needs 480000 bytes.
        val size = targetWidth * targetHeight * 4
        try {
            outputBuffer.allocate(size)
            downscaler.width = targetWidth
            downscaler.height = targetHeight
            downscaler.dispatch(inputTexture, targetWidth, targetHeight, outputBuffers)

            // On a null read-back the method returns null, though the finally block still releases
            // every GPU object.
            val pixels = outputBuffer.readBack(size) ?: return null
            // Rewinding sets the position to 0, because copyPixelsFromBuffer reads from the
            // current position onward.
            pixels.rewind()
            resized.copyPixelsFromBuffer(pixels)
        } finally {
            outputBuffer.release()
            inputTexture.release()
            downscaler.release()
        }

        return resized
    }

    @JvmStatic
    fun getFormattedString(
        context: Context,
        strId: Int, vararg args: Any?
    ): String {
        // Locale.US fixes digit and decimal formatting whatever the device language.
        val formatted = String.format(Locale.US, context.getString(strId), *args)
        return formatted
    }

    @JvmStatic
    fun formatDateTime(context: Context, date: Date?): String {
        if (date == null) return "" else {
            val locale = context.resources.configuration.locales.get(0)
            // The skeleton lists only the fields; the best pattern reorders them and adds the
            // separators the locale expects.
            val bestPattern = DateFormat.getBestDateTimePattern(locale, "MMddyyyy, HH:mm")

            val sdf = SimpleDateFormat(bestPattern, locale)
            val dateString = sdf.format(date)
            return dateString
        }
    }

    @JvmStatic
    fun formatDate(date: Long): String {
        // Uses the JVM default locale and time zone, not the locale from getAppLocale.
        val dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG)
        return dateFormat.format(date)
    }


    @JvmStatic
    fun formatDateWithPattern(
        timestamp: Long,
        pattern: String?
    ): String {
        // The pattern is applied with US symbols, while the time zone stays the JVM default.
        val an: SimpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        return an.format(Date(timestamp))
    }

    @JvmStatic
    fun getAppLocale(): Locale {
        // get(0) is null when the app sets no per-app locale list, which falls through to the JVM
        // default.
        val localeOption = AppCompatDelegate.getApplicationLocales().get(0)
        if (localeOption != null) {
            return localeOption
        }

        return Locale.getDefault()
    }

    @JvmStatic
    fun batteryLevel(context: Context?): Float {
        try {
            // A null receiver registers nothing and only returns the sticky ACTION_BATTERY_CHANGED
            // intent.
            val batteryStatus = ContextCompat.registerReceiver(
                context!!,
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )

            if (batteryStatus != null) {
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1)

                // Level 45 at scale 100 gives 45.0. Missing extras default to 1, which gives 100,
                // and a null intent or an exception also gives 100.
                return level * 100f / scale.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 100F
    }

    @JvmStatic
    fun getDeviceLocale(context: Context?): Locale {
        try {
            // Any failure, including the NullPointerException from a null context, falls back to
            // the JVM default locale.
            return context!!.resources.configuration.locales.get(0)
        } catch (e: java.lang.Exception) {
            return Locale.getDefault()
        }
    }


    @JvmStatic
    fun getImageSize(bitmapFile: File): Point {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Decodes only the header, so the sizes reflect the stored image before any rotation.
        BitmapFactory.decodeFile(bitmapFile.absolutePath, options)

        return Point(options.outWidth, options.outHeight)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // From API 28, only the active network's transports are checked. Below it, the code scans
        // every network's legacy type and connection state.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val currentNetwork: Network? = cm.activeNetwork
                if (currentNetwork != null) {
                    val caps = cm.getNetworkCapabilities(currentNetwork)
                    if (caps != null) {
                        return (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    }
                }
            } catch (e: Exception) {
                return false
            }
            // Reached when there is no active network or it has no capabilities.
            return false
        } else {
            val types = intArrayOf(
                ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_WIMAX,
                ConnectivityManager.TYPE_ETHERNET,
                ConnectivityManager.TYPE_BLUETOOTH
            )

            try {
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // Returns true as soon as any network whose type is listed is connected.
                for (networkInfo in cm.allNetworks) {
                    val info = cm.getNetworkInfo(networkInfo)
                    if (info != null && ArrayUtils.contains(info.type, types) && info.isConnected) {
                        return true
                    }
                }
            } catch (e: Exception) {
                return false
            }

            return false
        }
    }
}
