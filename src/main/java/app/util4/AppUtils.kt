/*
 * Small helpers: an index search over sorted entries, JSON-to-config parsing with a float
 * threshold array, versioned asset files on disk, theme colour lookups, luminance and alpha maths,
 * stack-frame labels, a soft-cached XmlBeans type loader, a saveable Compose state and an
 * analytics event builder. Most functions stand alone. The asset path is the one that chains:
 * parseAssetConfig builds an F5.c_2 from JSON, and loadCachedAsset then deletes older versioned
 * files for that use case before reusing the current file or fetching it. The only shared mutable
 * state is schemaLoaderRef, which only getSchemaTypeLoader reads and writes.
 */
package app.util4

import analytics.events.ExportCompleteEvent
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import app.adapters.CallbackDispatcher
import com.valnotix.livedewarp.system.Analytics
import java.io.File
import java.io.Reader
import java.io.StringWriter
import java.lang.ref.SoftReference
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans
import org.json.JSONException
import org.json.JSONObject

/**
 * Held only softly, so the garbage collector may clear the loader under memory pressure;
 * getSchemaTypeLoader rebuilds it on the next call.
 */
@JvmField
var schemaLoaderRef: SoftReference<SchemaTypeLoader>? = null

// Binary search for the entry with the greatest start value that is not above key.
fun binarySearchIndex(key: Int, arr: G0.e_2): Int {
    // When the midpoint is smaller than key, the search peeks one step right and stops as soon as
    // that entry already exceeds key. Example with start values 0, 10, 20 and key 15: mid 1 reads
    // 10, lo becomes 2, 20 exceeds 15, so 1 is returned. With key 25 the peek fails, the loop ends
    // at lo 2, and 2 is returned.
    var lo = 0
    var hi = arr.c - 1
    while (lo < hi) {
        val mid = lo + (hi - lo) / 2
        val k = (arr.a[mid] as o0.g_2).a
        if (k == key) {
            return mid
        } else if (k < key) {
            lo = mid + 1
            if (key < (arr.a[lo] as o0.g_2).a) {
                return mid
            }
        } else { // k > key
            hi = mid - 1
        }
    }
    return lo
}

/**
 * A missing or mistyped required key (use_case, asset_uri, version_id or thresholds) makes its
 * getter throw JSONException, and the outer catch turns that into a null result. Only rules_uri
 * may be absent, and it then stays null.
 */
fun parseAssetConfig(json: JSONObject?): F5.c_2? {
    return try {
        if (json == null) null
        else F5.c_2(
            json.getString("use_case"),
            json.getString("asset_uri"),
            json.optString("rules_uri", null),
            json.getInt("version_id"),
            json.getJSONArray("thresholds").let { thresholds ->
                val manager = F5.d_2.a
                // When O5.a_2.b returns true for the F5.d_2 class or for its instance, the
                // thresholds argument is passed as null instead of failing the whole config.
                if (O5.a_2.b(F5.d_2::class.java)) null
                else try {
                    if (!O5.a_2.b(manager) && thresholds != null) {
                        try {
                            FloatArray(thresholds.length()).apply {
                                repeat(thresholds.length()) { i: Int ->
                                    try {
                                        // An element that getString rejects is left at 0f. Text
                                        // that toFloat cannot parse throws NumberFormatException,
                                        // which escapes repeat and reaches the catch below, so the
                                        // whole array becomes null: ["0.5","abc"] gives null, not
                                        // [0.5, 0].
                                        this[i] = thresholds.getString(i).toFloat()
                                    } catch (_: JSONException) {
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            O5.a_2.a(manager, e)
                            null
                        }
                    } else null
                } catch (e: Throwable) {
                    O5.a_2.a(F5.d_2::class.java, e)
                    null
                }
            }
        )
    } catch (_: Exception) {
        null
    }
}

/**
 * A cause that is already a CancellationException passes through unchanged. Any other cause, or
 * null, is wrapped, so cancel always receives a CancellationException that carries the original as
 * its cause.
 */
fun ReceiveChannel<*>.closeChannel(cause: Throwable?) {
    val error = cause as? CancellationException
        ?: CancellationException("Channel was consumed, consumer had failed", cause)
    cancel(error)
}


fun setColorAlpha(color: Int, iAlpha: Int): Int {
    val baseAlpha = Color.alpha(color)
    // Scales the colour's own alpha instead of replacing it. A base alpha of 128 with iAlpha 128
    // gives 128 * 128 / 255 = 64 after integer division, and iAlpha 255 leaves the base unchanged.
    val alpha = baseAlpha * iAlpha / 255

    return k2.a_2.d(color, alpha)
}

/*
Removes stale cached files of this use case, then loads the current file or downloads it
 */
fun F5.c_2.loadCachedAsset(rulesListeners: ArrayList<*>) {
    val ruleId: String = a
    val versionId: Int = d
    val rootDir = F5.f_2.b()

    // listFiles returns null for a missing or unreadable directory, and the safe call also covers
    // a null root, so pruning is skipped in those cases.
    val fileList = rootDir?.listFiles()
    if (fileList?.isNotEmpty() == true) {
        val newFileName = "${ruleId}_$versionId"

        for (file in fileList)
            // Only names of the form ruleId_<integer> other than the current version are removed.
            // With ruleId "x" and version 3, "x_2" is deleted, "x_3" is kept, and "x_tmp" survives
            // because its suffix is not a number.
            if (file.name.startsWith("${ruleId}_") && file.name.removePrefix("${ruleId}_").toIntOrNull() != null && file.name != newFileName)
                file.delete()
    }

    val fileName = "${ruleId}_$versionId"
    val rulesUri = b
    val handler = CallbackDispatcher(rulesListeners, 5)
    val file = File(F5.f_2.b(), fileName)

    // A file already present for this exact version is handed to the dispatcher. Otherwise E5.m_2
    // receives the rules URI, the target file and the same dispatcher, and is executed.
    if (file.exists())
        handler.loadRules(file)
    else
        E5.m_2(rulesUri, file, handler).execute()
}

fun getThemeColor(attrId: Int, context: Context, defaultColorInt: Int): Int {
    // A resolved attribute that refers to a resource is read as a colour resource, and an inline
    // value is returned as its raw data. A null from Ai.e_2.o falls back to defaultColorInt.
    val color: Int? = Ai.e_2.o(context, attrId)?.run {
        if (resourceId != 0) androidx.core.content.ContextCompat.getColor(context, resourceId)
        else data
    }
    return color ?: defaultColorInt
}

fun getViewThemeColor(attrId: Int, view: View): Int {
    val context: Context = view.context
    // Unlike getThemeColor there is no default here; the view's canonical class name is passed
    // along with the attribute, and the returned value is used as is.
    val typedValue: TypedValue = Ai.e_2.q(view.context, attrId, view.javaClass.canonicalName)
    val resId = typedValue.resourceId

    return if (resId != 0) androidx.core.content.ContextCompat.getColor(context, resId)
    else typedValue.data
}

fun getCallerMethodInfo(): String {
    val stElements = Throwable().stackTrace
    // Index 0 is this function's own frame, so index 1 is its direct caller, giving for example
    // ".(Foo.kt:42) bar()". Calling it through a wrapper would report the wrapper instead.
    val st = stElements[1]
    return ".(" + st.fileName + ":" + st.lineNumber + ") " + st.methodName + "()"
}

fun getCallerLocation(): String {
    val stElements = Throwable().stackTrace
    val st = stElements[1]
    return ".(" + st.fileName + ":" + st.lineNumber + ")"
}

fun getResourceName(context: Context, resID: Int): String {
    return try {
        // An id of -1 yields "UNKNOWN" without any lookup. An id the resources cannot name yields
        // the number followed by "?", for example "123?".
        if (resID != -1) context.resources.getResourceEntryName(resID)
        else "UNKNOWN"
    } catch (e: Exception) {
        "$resID?"
    }
}

fun View.getViewResourceName(): String {
    return try {
        val resources = context.resources
        val id = id
        // A view without a named id resource makes this lookup throw, and the catch returns
        // "UNKNOWN".
        resources.getResourceEntryName(id)
    } catch (e: Exception) {
        "UNKNOWN"
    }
}

/**
 * Synchronization means that concurrent first callers share one loader rather than each building
 * and storing their own.
 */
@Synchronized
fun getSchemaTypeLoader(): SchemaTypeLoader? {
    // The loader is read once into a local, so a collection between the null check and the return
    // cannot produce null.
    var loader = schemaLoaderRef?.get()
    if (loader == null) {
        loader = XmlBeans.typeLoaderForClassLoader(AppDatabase::class.java.classLoader)
        schemaLoaderRef = SoftReference(loader)
    }
    return loader
}

private val RGB_TO_XYZ_MAT = arrayOf(
    doubleArrayOf(0.4124, 0.3576, 0.1805),
    doubleArrayOf(0.2126, 0.7152, 0.0722),
    doubleArrayOf(0.0193, 0.1192, 0.9505)
)

fun isLightColor(color: Int): Boolean {
    // A colour value of 0 returns false straight away; for every other colour the alpha channel is
    // ignored.
    if (color == 0)
        return false

    val rgb = doubleArrayOf(
        Color.red(color) / 255.0,
        Color.green(color) / 255.0,
        Color.blue(color) / 255.0
    )

    // Converts each sRGB channel to linear light, so that the matrix's middle row yields relative
    // luminance. White gives 1.0 and returns true, while grey 128 linearises to about 0.216 and
    // returns false.
    rgb.forEachIndexed { index: Int, value: Double ->
        rgb[index] = if (value < 0.04045) value / 12.92 else ((value + 0.055) / 1.055).pow(2.4)
    }

    val xyz = DoubleArray(3)
    xyz[0] = (RGB_TO_XYZ_MAT[0][0] * rgb[0] + RGB_TO_XYZ_MAT[0][1] * rgb[1] + RGB_TO_XYZ_MAT[0][2] * rgb[2]) * 100
    xyz[1] = (RGB_TO_XYZ_MAT[1][0] * rgb[0] + RGB_TO_XYZ_MAT[1][1] * rgb[1] + RGB_TO_XYZ_MAT[1][2] * rgb[2]) * 100
    xyz[2] = (RGB_TO_XYZ_MAT[2][0] * rgb[0] + RGB_TO_XYZ_MAT[2][1] * rgb[1] + RGB_TO_XYZ_MAT[2][2] * rgb[2]) * 100
    // Y is scaled to 0..100 and back again, so lum stays in 0..1 and the cutoff is half the
    // luminance of white.
    val lum = xyz[1] / 100

    return lum > 0.5
}

fun scaleAlpha(factor: Float, background: Int, foreground: Int): Int {
    // Only the foreground's alpha is scaled, rounded to the nearest integer: alpha 200 with factor
    // 0.5 gives 100. That colour and the background then go to k2.a_2.b.
    val target = k2.a_2.d(foreground, Math.round(Color.alpha(foreground) * factor))

    return k2.a_2.b(target, background)
}

fun Reader.readToString(): String {
    val sw = StringWriter()
    val buffer = CharArray(8 * 1024)
    // read returns -1 at end of stream, which ends the loop; the reader is left open for the
    // caller.
    var n = read(buffer)
    while (n >= 0) {
        sw.write(buffer, 0, n)
        n = read(buffer)
    }
    return sw.toString()
}

/**
 * The saver lets the state survive recreation, so initial only applies the first time; later calls
 * restore the saved value.
 */
@Composable
fun rememberScrollPosition(initial: Int = 0): g0.t0_2 =
    rememberSaveable(saver = g0.t0_2.i) { g0.t0_2(initial) }

fun androidx.compose.ui.Modifier.applyComposeModifier(state: g0.t0_2): androidx.compose.ui.Modifier = R0.a_2
    .a(this, androidx.compose.foundation.f_2(state))

fun sendExportCompleteEvent(event: ExportCompleteEvent) {
    // These nine keys are always sent, even when their values are null.
    val paramMap = mutableMapOf<String, Any?>(
        "screen" to event.screen,
        "source" to event.source,
        "format" to event.format,
        "is_filename_modified" to event.filenameModified,
        "page_count" to event.pageCount,
        "file_size" to event.fileSize,
        "remaining_space" to event.remainingSpace,
        "ocr_left" to event.ocrLeft,
        "elapsed_time" to event.elapsedTime,
    )

    Analytics.logEvent(
        "export_complete",
        paramMap.apply {
            // Optional fields are added only when non-null, so absent values leave their keys out
            // entirely. The two counts are narrowed with toInt before sending.
            event.pagesModified?.let { put("are_pages_modified", it) }
            event.pageWithTextCount?.let { put("page_with_text_count", it.toInt()) }
            event.textsEdited?.let { put("are_texts_edited", it) }
            event.reverseOrder?.let { put("reverse_order", it) }
            event.orderChanged?.let { put("order_changed", it) }
            event.filenameType?.let { put("filename_type", it) }
            event.chipUsage?.let { put("chip_usage", it) }
            event.chipCount?.let { put("chip_count", it.toInt()) }
            event.color?.let { put("color", it) }
            event.quality?.let { put("quality", it) }
        }
    )
}
