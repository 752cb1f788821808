/*
 * Provides helpers for several unrelated jobs that share one object: writing typed fields into an
 * Android Parcel, driving a suspend block to a result, mixing hash codes, emitting Compose content
 * for a loading overlay and a promotion popup, converting camera or bitmap images to an NV21 byte
 * buffer, parsing Graph API batch responses, and judging device capability from stored
 * preferences. Each Parcel write starts with a header written by writeHeaderStart, whose length
 * slot finishObjectHeader later fills, or with a single writeSmallHeader word. promotionPopup
 * loads an HTML asset and hands it to promotionDialog. parseResponses calls parseSingleResponse
 * once per request. toNv21Buffer uses copyPlane when the chroma planes are not already
 * interleaved.
 */
package app.camera

import B0.A_2
import B0.x0_2
import E0.Z
import E0.p_2
import E0.w_2
import N3.y_2
import androidx.compose.ui.Modifier
import Y0.t
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.common.PreferenceStore
import app.dialog.PromotionDialogContent
import app.effect.PopupEffectLambda
import app.loading.LoadingOverlayRestart
import app.popup.PromotionDialogRestart
import app.popup.PromotionPopupRestart
import app.style.Colors
import app.ui.ConstantLambda
import app.ui.StateLambda
import app.ui.listeners.CaptureSizes
import app.util.LocaleUtils
import com.facebook.FacebookException
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.common.MlKitException
import com.valnotix.livedewarp.promotion.PromotionPlan
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.AbstractList
import java.util.Collections
import java.util.Date
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import l0.o_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object InteropUtils {
    // region Parcel writing
    fun writeStringList(parcel: Parcel, fieldId: Int, list: List<String?>?) {
        // A null list writes nothing at all, so the field is simply absent; unlike the other
        // object writers there is no mandatory flag here.
        if (list == null) {
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeStringList(list)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeBooleanObject(parcel: Parcel, fieldId: Int, value: Boolean?) {
        if (value == null) {
            return
        }
        // Fixed-size values use a one-word header with the payload size in the high 16 bits, so no
        // length needs to be patched afterwards.
        writeSmallHeader(parcel, fieldId, 4)
        // The Boolean travels as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt(if (value) 1 else 0)
    }

    fun writeBundle(parcel: Parcel, fieldId: Int, bundle: Bundle?, mandatory: Boolean) {
        if (bundle == null) {
            // A mandatory null still writes a header with size 0, so a reader sees the field
            // present with no payload. A non-mandatory null leaves no trace in the parcel.
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        // The header's length slot is written as 0 here and fixed by finishObjectHeader once the
        // bundle's byte count is known.
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeBundle(bundle)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeByteArray(parcel: Parcel, fieldId: Int, bytes: ByteArray?, mandatory: Boolean) {
        if (bytes == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeByteArray(bytes)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeDoubleObject(parcel: Parcel, fieldId: Int, value: Double?) {
        if (value == null) {
            return
        }
        // The size 8 in the header matches the 8 bytes that writeDouble adds.
        writeSmallHeader(parcel, fieldId, 8)
        parcel.writeDouble(value)
    }

    fun writeFloatArray(parcel: Parcel, fieldId: Int, values: FloatArray?, mandatory: Boolean) {
        if (values == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeFloatArray(values)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeIBinder(parcel: Parcel, fieldId: Int, binder: IBinder?) {
        // A null binder writes nothing, and no zero-size header is ever emitted for it.
        if (binder == null) {
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeStrongBinder(binder)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeIntArray(parcel: Parcel, fieldId: Int, values: IntArray?, mandatory: Boolean) {
        if (values == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeIntArray(values)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeIntegerObject(parcel: Parcel, fieldId: Int, value: Int?) {
        if (value == null) {
            return
        }
        writeSmallHeader(parcel, fieldId, 4)
        parcel.writeInt(value)
    }

    fun writeLongObject(parcel: Parcel, fieldId: Int, value: Long?) {
        if (value == null) {
            return
        }
        writeSmallHeader(parcel, fieldId, 8)
        parcel.writeLong(value)
    }

    /**
     * Flags are passed straight to the child's writeToParcel, while writeParcelableList always
     * passes 0.
     */
    fun writeParcelable(parcel: Parcel, fieldId: Int, parcelable: Parcelable?, flags: Int, mandatory: Boolean) {
        if (parcelable == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        // The child writes itself between the header and the patched length, so its size is
        // whatever it chooses to write.
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcelable.writeToParcel(parcel, flags)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeString(parcel: Parcel, fieldId: Int, value: String?, mandatory: Boolean) {
        if (value == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeString(value)
        finishObjectHeader(startPosition, parcel)
    }

    fun writeStringArray(parcel: Parcel, fieldId: Int, values: Array<String?>?, mandatory: Boolean) {
        if (values == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val startPosition = writeHeaderStart(fieldId, parcel)
        parcel.writeStringArray(values)
        finishObjectHeader(startPosition, parcel)
    }

    /**
     * Layout is a header, then the element count, then for each element either 0 for null or the
     * element preceded by its byte size. A null array writes nothing.
     */
    fun writeParcelableArray(parcel: Parcel, fieldId: Int, array: Array<Parcelable?>?, flags: Int) {
        if (array == null) {
            return
        }
        val headerStart = writeHeaderStart(fieldId, parcel)
        val length = array.size
        parcel.writeInt(length)
        for (i in 0 until length) {
            val child = array[i]
            if (child == null) {
                parcel.writeInt(0)
            } else {
                // Each element is prefixed with its size, patched in after it is written.
                val sizePosition = parcel.dataPosition()
                parcel.writeInt(1)
                val objectPosition = parcel.dataPosition()
                child.writeToParcel(parcel, flags)
                val currentPosition = parcel.dataPosition()
                parcel.setDataPosition(sizePosition)
                // The size is the byte distance from just after the placeholder to the element's
                // end. A child that writes 12 bytes leaves 12 in this slot, and the write position
                // then moves back to the element's end.
                parcel.writeInt(currentPosition - objectPosition)
                parcel.setDataPosition(currentPosition)
            }
        }
        finishObjectHeader(headerStart, parcel)
    }

    /**
     * This uses the same per-element layout as writeParcelableArray, but children are always
     * written with flags 0.
     */
    fun writeParcelableList(parcel: Parcel, fieldId: Int, list: List<*>?, mandatory: Boolean) {
        if (list == null) {
            if (mandatory) {
                writeSmallHeader(parcel, fieldId, 0)
            }
            return
        }
        val headerStart = writeHeaderStart(fieldId, parcel)
        val length = list.size
        parcel.writeInt(length)
        for (i in 0 until length) {
            // Each element must be a Parcelable or null, because the cast throws for any other
            // type.
            val child = list[i] as Parcelable?
            if (child == null) {
                parcel.writeInt(0)
            } else {
                val sizePosition = parcel.dataPosition()
                parcel.writeInt(1)
                val objectPosition = parcel.dataPosition()
                child.writeToParcel(parcel, 0)
                val currentPosition = parcel.dataPosition()
                parcel.setDataPosition(sizePosition)
                parcel.writeInt(currentPosition - objectPosition)
                parcel.setDataPosition(currentPosition)
            }
        }
        finishObjectHeader(headerStart, parcel)
    }

    fun writeHeaderStart(fieldId: Int, parcel: Parcel): Int {
        // OR-ing with -65536 sets the whole high 16 bits, which marks the field as having its
        // length in the next int. For fieldId 3 the word is 0xFFFF0003.
        parcel.writeInt(fieldId or -65536)
        // This is the length placeholder that finishObjectHeader later overwrites.
        parcel.writeInt(0)
        // The returned position is the payload start, just after the placeholder, and
        // finishObjectHeader needs it as its headerPos.
        return parcel.dataPosition()
    }

    fun finishObjectHeader(headerPos: Int, parcel: Parcel) {
        val endPosition = parcel.dataPosition()
        // The length slot sits 4 bytes before the payload start. The write goes there, then the
        // position is restored so later fields append after the payload.
        parcel.setDataPosition(headerPos - 4)
        // Only payload bytes are counted. A string field whose payload ends 24 bytes after
        // headerPos stores 24.
        parcel.writeInt(endPosition - headerPos)
        parcel.setDataPosition(endPosition)
    }

    fun writeSmallHeader(parcel: Parcel, fieldId: Int, size: Int) {
        // This packs the size into the high 16 bits and the field id into the low 16. For fieldId
        // 2 with size 4 the word is 0x00040002.
        parcel.writeInt(fieldId or (size shl 16))
    }

    // endregion

    // region Coroutines and hashing
    fun runSuspendBlock(
        coroutine: Vg.o_2,
        receiver: Vg.o_2,
        block: Function2<*, *, *>,
    ): Any? {
        // The block runs with the receiver and the coroutine as continuation. Any throwable is
        // caught and wrapped in Qg.u_2 instead of propagating, so it travels through the same path
        // as a normal result.
        val result = try {
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
        } catch (exception: Throwable) {
            Qg.u_2(false, exception)
        }
        var marker: Any? = COROUTINE_SUSPENDED
        // If the block suspended, COROUTINE_SUSPENDED is returned unchanged and coroutine.U is not
        // called.
        if (result !== marker) {
            val next: Any? = coroutine.U(result)
            // When coroutine.U hands back Qg.C_2.e, marker keeps its COROUTINE_SUSPENDED value, so
            // the caller sees a suspension.
            if (next !== Qg.C_2.e) {
                if (next is Qg.u_2) {
                    // A Qg.u_2 coming back from coroutine.U is unwrapped, and its stored throwable
                    // is rethrown to the caller.
                    throw next.a
                }
                marker = Qg.C_2.J(next)
            }
        }
        return marker
    }

    fun hashObject(value: Any?): Int {
        // Null hashes as 0, and mixHash(0) stays 0, so null and any object whose hashCode is 0 end
        // up with the same result.
        return mixHash(value?.hashCode() ?: 0)
    }

    fun mixHash(hash: Int): Int {
        // The arithmetic runs in Long and is truncated back to Int, so overflow wraps instead of
        // widening. The result is multiplied, rotated left by 15 bits and multiplied again.
        val mixed = (hash * -862048943L).toInt()
        val rotated = Integer.rotateLeft(mixed, 15)
        return (rotated * 461845907L).toInt()
    }
    // endregion

    // region Compose UI
    fun loadingOverlay(modifier: Modifier, composer: p_2, changed: Int) {
        composer.Y(1694161397)
        // When the low two bits of changed equal 2 and composer.z() is true, the whole body is
        // skipped through composer.Q, and only the restart lambda below is registered.
        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            // The overlay colour at 0.15 alpha is used as the background and is also passed to the
            // progress indicator.
            val dimColor = t.b(Colors.overlay, 0.15f)
            val background = androidx.compose.foundation.a_2.b(modifier, dimColor, Y0.p_2.a)
            val measurePolicy = o_2.e(androidx.compose.ui.Alignment.Center, false)
            // The key hash is taken before the node starts, so it can be compared with
            // composer.K() below and written again only when it differs or the node is new.
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = R0.a_2.c(composer, background)
            val constructor = q1.i_2.b
            composer.a0()
            // composer.S selects between building a new node with the constructor and reusing the
            // existing one through k0.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            w_2.B(composer, measurePolicy, q1.i_2.f)
            w_2.B(composer, localMap, q1.i_2.e)
            val setCompositeKeyHash = q1.i_2.i
            // Measure policy, locals and modifier are set on every pass, but the key hash is set
            // only on a new node or when the stored value no longer matches.
            if (composer.S || composer.K() != compositeKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash,
                )
            }
            w_2.B(composer, materialized, q1.i_2.c)
            composer.W(820462974)
            var remembered = composer.K()
            // The lambda is built only while the slot still holds Composer.Empty, then stored with h0,
            // so later passes reuse the same instance.
            if (remembered === androidx.compose.runtime.Composer.Empty) {
                remembered = ConstantLambda(4)
                composer.h0(remembered)
            }
            val progress = remembered as Function0<*>
            composer.p(false)
            // x0_2.a receives the remembered ConstantLambda, so its argument stays the same
            // instance across recompositions.
            x0_2.a(progress, null, dimColor, 0.0f, 0L, 0, 0.0f, composer, 6)
            val icon = y_2.t(2131231407, 0, composer)
            val tint = Colors.accent
            // The resource icon, tinted with Colors.accent, is drawn after the progress call
            // inside the same box.
            A_2.a(icon, null, null, tint, composer, 48, 4)
            x0_2.b(0.0f, 0, 0, tint, 0L, composer, null)
            composer.p(true)
        }
        // A restart lambda is registered even when the body was skipped, so the scope can re-run
        // this function with the same modifier and changed.
        val scope = composer.r()
        if (scope != null) {
            scope.d = LoadingOverlayRestart(modifier, changed, 0)
        }
    }

    fun promotionDialog(context: Context, width: Int, height: Int, html: String, composer: p_2, changed: Int) {
        composer.Y(-1235639256)
        // Each parameter owns a 3-bit field in dirty, and the shift grows by 3 per parameter. A
        // field that changed does not report already is filled from composer.h, d or f: the higher
        // code when the check is true, the lower one otherwise.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.h(context)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(width)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.d(height)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(html)) 2048 else 1024)
        }
        // 0x493 keeps bit 0 and the 2-valued bit of each field. For example, with changed 0 and
        // all four checks false, dirty is 2|16|128|1024, which equals 1170, so the body is skipped
        // if composer.z() is true.
        if ((dirty and 0x493) == 1170 && composer.z()) {
            composer.Q()
        } else {
            composer.W(1290543812)
            var remembered = composer.K()
            val empty = androidx.compose.runtime.Composer.Empty
            // The show flag is created as true only the first time the slot is empty, so the
            // dialog appears on first composition and keeps its state after that.
            if (remembered === empty) {
                remembered = w_2.w(true)
                composer.h0(remembered)
            }
            val showDialog = remembered as Z
            composer.p(false)
            // Nothing is emitted once the flag is false, which is how a dismissed dialog stays
            // gone.
            if (showDialog.value as Boolean) {
                composer.W(1290547647)
                var dismiss = composer.K()
                if (dismiss === empty) {
                    dismiss = StateLambda(showDialog, 5)
                    composer.h0(dismiss)
                }
                val onDismiss = dismiss as Function0<*>
                composer.p(false)
                // The width and height are converted to Float and applied through the layout
                // modifiers. The content lambda receives the same showDialog state that the
                // dismiss lambda gets.
                B0.d_2.a(
                    onDismiss,
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.l(Modifier, width.toFloat()),
                        height.toFloat(),
                    ),
                    R1.w_2(false, false, true),
                    M0.d_2.e(2139172297, PromotionDialogContent(context, html, showDialog, 4), composer),
                    composer,
                    3462,
                )
            }
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = PromotionDialogRestart(context, width, height, html, changed)
        }
    }

    /**
     * This sets up the promotion plan display. A dialog is composed only when the plan exists, its
     * HTML asset loads, and the page's svg size can be parsed.
     */
    fun promotionPopup(context: Context, plan: PromotionPlan?, composer: p_2, changed: Int) {
        composer.Y(-1332664457)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.h(context)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(plan)) 32 else 16)
        }
        // This works like promotionDialog with two parameters. With context reported as 2 and plan
        // as 16, dirty is 18 and the body can be skipped.
        if ((dirty and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            // A null plan registers the restart lambda with final argument 0 and returns before
            // any state or effect is created.
            if (plan == null) {
                val scope = composer.r()
                if (scope != null) {
                    scope.d = PromotionPopupRestart(context, plan, changed, 0)
                }
                return
            }
            // These reads and date formats run each time but their results are not kept.
            plan.campaign
            plan.name
            LocaleUtils.formatDate(plan.from * 1000L)
            LocaleUtils.formatDate(plan.to * 1000L)
            LocaleUtils.formatDate(plan.openAfter * 1000L)
            composer.W(1290502597)
            var remembered = composer.K()
            val empty = androidx.compose.runtime.Composer.Empty
            // The visible flag starts as false and is kept across recompositions. The dialog below
            // is composed only after something sets it to true.
            if (remembered === empty) {
                remembered = w_2.w(false)
                composer.h0(remembered)
            }
            val visible = remembered as Z
            var effect = A9.d_2.g(1290505006, composer, false)
            if (effect === empty) {
                effect = PopupEffectLambda(visible, null, 17)
                composer.h0(effect)
            }
            val effectBlock = effect as Function2<*, *, *>
            composer.p(false)
            // The effect block gets the same visible state and is registered under the fixed key
            // "promotionPopup".
            w_2.f(composer, "promotionPopup", effectBlock)
            if (visible.value as Boolean) {
                val language = LocaleUtils.getLocale(context).language
                val name = plan.name
                // The English page is the default path. The language-specific page replaces it
                // only if opening it succeeds.
                var path = "promotions/$name-en.html"
                val localizedPath = "promotions/$name-$language.html"
                // Any failure to open or read the chosen asset gives null through runCatching
                // instead of throwing out of the composable.
                val html = runCatching {
                    val assets = context.assets
                    try {
                        context.assets.open(localizedPath).close()
                        path = localizedPath
                    } catch (e: Exception) {
                        // No localized page; the English one is used.
                    }
                    assets.open(path).bufferedReader().use { it.readText() }
                }.getOrNull()
                // When the HTML can't be read, the restart lambda is registered with final
                // argument 1 and the function returns without a dialog.
                if (html == null) {
                    val scope = composer.r()
                    if (scope != null) {
                        scope.d = PromotionPopupRestart(context, plan, changed, 1)
                    }
                    return
                }
                // The dialog size comes from the width and height of the page's svg element.
                val head = html.take(1000)
                // Only the first 1000 characters are searched, so the svg tag must start there.
                // The pattern also needs at least one character before the tag and after its
                // closing '>'.
                val size = Regex(
                    ".+<svg[\\s\\n]+width=\"(\\d+)\"[\\s\\n]+height=\"(\\d+)\".+>.+",
                    RegexOption.DOT_MATCHES_ALL,
                ).replace(head, "\$1,\$2")
                // A match leaves a string such as "360,640", which gives 360 and 640. With no
                // match the head comes back unchanged, its first part is usually not a number, and
                // no dialog is composed.
                val parts = size.split(",")
                val widthText = parts[0]
                val heightText = parts.getOrNull(1)
                val dialogWidth = widthText.toIntOrNull()
                val dialogHeight = heightText?.toIntOrNull()
                if (dialogWidth != null && dialogHeight != null) {
                    // Only the context bits of dirty (mask 0xe) are passed on. The other
                    // parameters are reported through promotionDialog's own checks.
                    promotionDialog(context, dialogWidth, dialogHeight, html, composer, dirty and 0xe)
                }
            }
        }
        // This restart lambda carries final argument 2 and covers both the skipped path and the
        // finished path.
        val scope = composer.r()
        if (scope != null) {
            scope.d = PromotionPopupRestart(context, plan, changed, 2)
        }
    }
    // endregion

    // region ImageUtil
    /**
     * Copies one plane into [data], starting at [channelOffset] and advancing by [outputChannelStride]
     * per pixel while following the plane's row and pixel strides.
     */
    fun copyPlane(
        plane: Image.Plane, width: Int, height: Int,
        data: ByteArray, channelOffset: Int, outputChannelStride: Int,
    ) {
        // The rewind makes reads start at 0 whatever position earlier code left. buffer.get(index)
        // reads absolute positions and doesn't move it.
        val buffer = plane.buffer
        (buffer as Buffer).rewind()
        val bufferSize = buffer.limit()
        // This is the number of rows by ceiling division, because the last row may lack its
        // padding. For a 640x480 luma plane with row stride 640 and limit 307200, the count is
        // 480.
        val rowCount = (plane.rowStride + bufferSize - 1) / plane.rowStride
        if (rowCount == 0) {
            return
        }
        // The row count is compared with the image height to find subsampling. 480 rows give a
        // stride of 1, while a chroma plane with row stride 640 and limit 153599 has 240 rows and
        // a stride of 2.
        val channelStride = height / rowCount
        // This is the number of samples per row: 640 for the full plane, 320 for a plane with
        // stride 2.
        val lastRowSize = width / channelStride
        var outputOffset = channelOffset
        var rowOffset = 0
        for (i in 0 until rowCount) {
            var colOffset = rowOffset
            for (j in 0 until lastRowSize) {
                // The source steps by pixelStride inside a row and by rowStride between rows. The
                // output steps by outputChannelStride, which lets two planes interleave into one
                // array.
                data[outputOffset] = buffer.get(colOffset)
                outputOffset += outputChannelStride
                colOffset += plane.pixelStride
            }
            rowOffset += plane.rowStride
        }
    }
    // endregion

    // region FacebookRequestError
    fun createResponsesWithError(
        requests: AbstractList<r5.p_2>,
        connection: HttpURLConnection?,
        error: FacebookException?,
    ): ArrayList<r5.r_2> {
        // The list gets one response per request in request order, and each is built around a new
        // r5.h_2 made from the same error, which may be null.
        val responses = ArrayList<r5.r_2>(requests.size)
        for (request in requests) {
            responses.add(r5.r_2(request, connection, r5.h_2(error)))
        }
        return responses
    }

    @Throws(JSONException::class)
    fun parseSingleResponse(
        request: r5.p_2,
        connection: HttpURLConnection?,
        rawResponseObject: Any?,
        originalResult: Any?,
    ): r5.r_2 {
        var result: Any? = rawResponseObject
        // Only a JSONObject is examined for errors and a body. Any other raw value goes straight
        // to the type check at the end.
        if (rawResponseObject is JSONObject) {
            val jsonObject = rawResponseObject
            var error: r5.h_2? = null

            try {
                // Error extraction happens only when the entry has a "code" field, which is read
                // as the status code.
                if (jsonObject.has("code")) {
                    val responseCode = jsonObject.getInt("code")
                    // The body is fetched through J5.y_2.A with "FACEBOOK_NON_JSON_RESULT" passed
                    // as its last argument. Only a JSONObject body is searched for error fields.
                    val body = J5.y_2.A(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                    if (body != null && body is JSONObject) {
                        var hasBodyError = false
                        var errorType: String? = null
                        var errorMessage: String? = null
                        var errorCode = -1
                        var subErrorCode = -1
                        var errorUserTitle: String? = null
                        var errorUserMessage: String? = null
                        var errorIsTransient = false
                        // A nested "error" object supplies type, message, codes, user title, user
                        // message and the transient flag. Its presence alone marks an error, even
                        // if it can't be read as an object.
                        if (body.has("error")) {
                            val errorBody = J5.y_2.A(body, "error", null) as JSONObject?
                            if (errorBody != null) {
                                errorType = errorBody.optString("type", null as String?)
                                errorMessage = errorBody.optString("message", null as String?)
                                errorCode = errorBody.optInt("code", -1)
                                subErrorCode = errorBody.optInt("error_subcode", -1)
                                errorUserMessage = errorBody.optString("error_user_msg", null as String?)
                                errorUserTitle = errorBody.optString("error_user_title", null as String?)
                                errorIsTransient = errorBody.optBoolean("is_transient", false)
                            }
                            hasBodyError = true
                        } else if (body.has("error_code") || body.has("error_msg") || body.has("error_reason")) {
                            // This is the flat error form made of error_reason, error_msg and
                            // error_code. It fills no user title, user message or transient flag,
                            // so those keep their null or false defaults.
                            errorType = body.optString("error_reason", null as String?)
                            errorMessage = body.optString("error_msg", null as String?)
                            errorCode = body.optInt("error_code", -1)
                            subErrorCode = body.optInt("error_subcode", -1)
                            hasBodyError = true
                        }

                        if (hasBodyError) {
                            error = r5.h_2(
                                responseCode, errorCode, subErrorCode,
                                errorType, errorMessage, errorUserTitle,
                                errorUserMessage, originalResult,
                                null as JSONObject?, errorIsTransient,
                            )
                        }
                    }

                    // Without an error in the body, any status outside 200..299 still becomes an
                    // error, with -1 for both codes and no message. For example, code 404 with
                    // body {} gives an error with 404, -1, -1.
                    if (error == null && (responseCode > 299 || 200 > responseCode)) {
                        if (jsonObject.has("body")) {
                            J5.y_2.A(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                        }
                        error = r5.h_2(responseCode, -1, -1, null as String?, null as String?, null as String?, null as String?, originalResult, null as JSONObject?, false)
                    }
                }
            } catch (jsonException: JSONException) {
                // A malformed entry is not treated as an error here. Parsing carries on to the
                // body step below.
                error = null
            }

            if (error != null) {
                Log.e("r5.r", error.toString())
                // Only errors with b equal to 190 whose request token equals the current token
                // reach the token manager. Other errors are logged and returned unchanged.
                if (error.b == 190) {
                    val requestAccessToken = request.a
                    if (requestAccessToken != null) {
                        if (requestAccessToken == TokenUtils.currentAccessToken()) {
                            val tokenManager = r5.f_2.f
                            // For any c other than 493, the manager's stored token is set to null
                            // through c(null, true).
                            if (error.c != 493) {
                                tokenManager.e().c(null as r5.a_2?, true)
                            } else {
                                val currentToken = TokenUtils.currentAccessToken()
                                // With c equal to 493, the stored token is rebuilt only while the
                                // current token has not passed its date field a. The two Date()
                                // arguments take the current time.
                                if (currentToken != null && !Date().after(currentToken.a)) {
                                    val storedToken = tokenManager.e().c
                                    if (storedToken != null) {
                                        val newToken = r5.a_2(
                                            storedToken.e,
                                            storedToken.h,
                                            storedToken.i,
                                            storedToken.b,
                                            storedToken.c,
                                            storedToken.d,
                                            storedToken.f,
                                            Date(),
                                            Date(),
                                            storedToken.n,
                                            "facebook",
                                        )
                                        tokenManager.e().c(newToken, true)
                                    }
                                }
                            }
                        }
                    }
                }
                // Once an error exists, the body is never parsed as a result.
                return r5.r_2(request, connection, error)
            }

            // A JSONObject body gives a response with both its string form and the object. A
            // JSONArray body uses the other constructor, with only the array.
            val parsedBody = J5.y_2.A(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
            if (parsedBody is JSONObject) {
                return r5.r_2(request, connection, parsedBody.toString(), parsedBody)
            } else if (parsedBody is JSONArray) {
                return r5.r_2(request, connection, null, parsedBody, null)
            }

            // When the body is neither an object nor an array, result becomes JSONObject.NULL, so
            // the check below passes and a "null" response is returned.
            result = JSONObject.NULL
        }

        // A raw value that is neither a JSONObject nor JSONObject.NULL, such as a bare string or
        // number, throws with its class name.
        if (result !== JSONObject.NULL) {
            throw FacebookException("Got unexpected object type in response, class: " + result!!.javaClass.simpleName)
        }
        return r5.r_2(request, connection, result.toString(), null as JSONObject?)
    }

    @Throws(IOException::class, JSONException::class)
    fun parseResponses(stream: InputStream, connection: HttpURLConnection?, requests: r5.q_2): ArrayList<r5.r_2> {
        // The whole stream is read into one string before parsing, and the raw text is logged with
        // its length.
        val responseString = J5.y_2.Q(stream)

        sa.a_2.q(
            r5.t.INCLUDE_RAW_RESPONSES,
            "Response",
            "Response (raw)\n  Size: %d\n  Response:\n%s\n",
            responseString.length, responseString,
        )

        // nextValue returns whatever the top-level JSON value is, such as an object, array, string
        // or number. It is kept as originalObject and passed to each parseSingleResponse call.
        val originalObject = JSONTokener(responseString).nextValue()
        var resultObject: Any? = originalObject

        val numRequests: Int = requests.c.size
        val responses = ArrayList<r5.r_2>(numRequests)

        // For a single request the response is wrapped as [{"body": original, "code": status}], so
        // a plain reply follows the same path as a batch entry.
        if (numRequests == 1) {
            val request = requests[0]
            try {
                val originalResult = JSONObject()
                originalResult.put("body", originalObject)
                originalResult.put("code", connection!!.responseCode)
                val jsonArray = JSONArray()
                resultObject = jsonArray
                jsonArray.put(originalResult)
            } catch (e: JSONException) {
                // If wrapping fails, an error response is added and resultObject still holds the
                // original value.
                responses.add(r5.r_2(request, connection, r5.h_2(e)))
            } catch (e: IOException) {
                responses.add(r5.r_2(request, connection, r5.h_2(e)))
            }
        }

        if (resultObject is JSONArray) {
            val jsonArrayResponse = resultObject
            // The array must have exactly one entry per request. For example, 3 requests answered
            // by 2 entries throws instead of pairing them by position.
            if (jsonArrayResponse.length() != numRequests) {
                throw FacebookException("Unexpected number of results")
            }
            // Entry i always belongs to request i. A JSON or API error in one entry becomes an
            // error response in that slot, so the other entries are still parsed.
            for (i in 0 until jsonArrayResponse.length()) {
                val request = requests[i]
                try {
                    val jsonObjectResponse = jsonArrayResponse.get(i)
                    val response = parseSingleResponse(request, connection, jsonObjectResponse, originalObject)
                    responses.add(response)
                } catch (e: JSONException) {
                    responses.add(r5.r_2(request, connection, r5.h_2(e)))
                } catch (e: FacebookException) {
                    responses.add(r5.r_2(request, connection, r5.h_2(e)))
                }
            }

            sa.a_2.q(
                r5.t.REQUESTS,
                "Response",
                "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
                requests.b, responseString.length, responses,
            )
            return responses
        }

        // A top-level value that isn't an array, after any single-request wrapping, is reported
        // with the same message as a count mismatch.
        throw FacebookException("Unexpected number of results")
    }
    // endregion

    // region ImageUtil
    /**
     * Converts the image to an NV21 buffer: the full Y plane followed by interleaved V and U samples.
     */
    fun toNv21Buffer(image: Aa.a_2): ByteBuffer {
        // A format of -1 selects the bitmap path at the end. For any other value, only 35 is
        // converted here, and any value that is not -1, 17, 35 or 842094169 throws MlKitException
        // with code 13.
        val format = image.f
        if (format != -1) {
            if (format == 17) {
                Preconditions.checkNotNull(null)
                throw NullPointerException()
            }
            if (format != 35) {
                if (format != 842094169) {
                    throw MlKitException("Unsupported image format", 13)
                }
                Preconditions.checkNotNull(null)
                throw NullPointerException()
            }
            // This path uses planes 0, 1 and 2 as the Y, U and V planes.
            val planes = image.a()
            Preconditions.checkNotNull(planes)
            val width = image.c
            val height = image.d
            val size = width * height
            val quarter = size / 4
            // The array is the full-size first plane plus two quarter-size chroma planes. For
            // 640x480 that is 307200 + 76800 + 76800 = 460800 bytes.
            val nv21ByteBuffer = ByteArray(quarter + quarter + size)

            val uBuffer = planes[1].buffer
            val vBuffer = planes[2].buffer
            // The V position is moved forward one byte and U is cut one byte short to test whether
            // the planes overlap. The original position and limit are saved first so they can be
            // restored after the test.
            val vPosition = vBuffer.position()
            val uLimit = uBuffer.limit()
            (vBuffer as Buffer).position(vPosition + 1)
            (uBuffer as Buffer).limit(uLimit - 1)
            // This is the byte count of the interleaved chroma part, half the first plane's size:
            // 153600 for 640x480.
            val uvSize = (size + size) / 4
            // When V shifted by one byte equals U, the planes already hold interleaved VU data.
            val interleaved = vBuffer.remaining() == uvSize - 2 && vBuffer.compareTo(uBuffer) == 0
            (vBuffer as Buffer).position(vPosition)
            (uBuffer as Buffer).limit(uLimit)

            if (interleaved) {
                // On the interleaved path, the Y bytes are copied in one bulk read. Then one V
                // byte is taken, and the U buffer supplies the remaining uvSize - 1 bytes, which
                // already alternate in V-U order.
                planes[0].buffer.get(nv21ByteBuffer, 0, size)
                val elementBuffer = planes[1].buffer
                planes[2].buffer.get(nv21ByteBuffer, size, 1)
                elementBuffer.get(nv21ByteBuffer, size + 1, uvSize - 1)
            } else {
                // Without overlap, each plane is copied with copyPlane. Y goes first with step 1,
                // then U starts at size + 1 and V at size, both with step 2, which interleaves
                // them as V, U pairs.
                copyPlane(planes[0], width, height, nv21ByteBuffer, 0, 1)
                copyPlane(planes[1], width, height, nv21ByteBuffer, size + 1, 2)
                copyPlane(planes[2], width, height, nv21ByteBuffer, size, 2)
            }

            return ByteBuffer.wrap(nv21ByteBuffer)
        }

        // On the bitmap path the source must be non-null.
        val source = image.a
        Preconditions.checkNotNull(source)
        // getPixels can't read a HARDWARE bitmap, so it is copied to ARGB_8888 first. Other
        // configs are read directly.
        val bitmap = if (source.config == Bitmap.Config.HARDWARE) {
            source.copy(Bitmap.Config.ARGB_8888, source.isMutable)
        } else {
            source
        }

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // uvPixelIndex starts where the Y part ends and is also used as the pixel count. The
        // chroma pairs are written from there onward.
        var uvPixelIndex = bitmapWidth * bitmapHeight
        val pixels = IntArray(uvPixelIndex)
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)

        val halfHeight = Math.ceil(bitmapHeight / 2.0).toInt()
        // The buffer holds w*h luma bytes plus two bytes for each 2x2 block, rounded up. For 3x3
        // that is 9 + 2*2*2 = 17 bytes.
        val yuv = ByteBuffer.allocateDirect((halfHeight + halfHeight) * Math.ceil(bitmapWidth / 2.0).toInt() + uvPixelIndex)

        var yIndex = 0
        var pixelIndex = 0
        for (y in 0 until bitmapHeight) {
            for (x in 0 until bitmapWidth) {
                val rgb = pixels[pixelIndex]

                val rgbB = rgb and 0xff
                val rgbR = rgb shr 16 and 0xff
                val rgbG = rgb shr 8 and 0xff

                // Luma is an integer weighted sum of R, G and B, shifted right by 8, plus 16, and
                // capped at 255. A white pixel gives (56100 + 128) >> 8 + 16 = 235.
                yuv.put(yIndex, Math.min(255, ((rgbB * 25 + (rgbG * 129 + rgbR * 66) + 128) shr 8) + 16).toByte())
                yIndex++

                if (y % 2 == 0 && pixelIndex % 2 == 0) {
                    // The first byte of each pair weights red positively and the second weights
                    // blue. For white both sums are 0, so both bytes become 128.
                    yuv.put(uvPixelIndex, Math.min(255, ((rgbR * 112 - rgbG * 94 - rgbB * 18 + 128) shr 8) + 128).toByte())
                    yuv.put(uvPixelIndex + 1, Math.min(255, ((rgbR * -38 - rgbG * 74 + rgbB * 112 + 128) shr 8) + 128).toByte())
                    uvPixelIndex += 2
                }
                pixelIndex++
            }
        }
        // The buffer is returned with its position still 0, because only absolute puts were used.
        return yuv
    }
    // endregion

    // region DeviceUtil
    fun getDisplayWidth(): Int {
        // Devices judged unsupported get the reduced capture width, and all others get the
        // standard width.
        return if (isUnsupportedDevice()) CaptureSizes.reduced.width else CaptureSizes.standard.width
    }

    /**
     * Devices whose product name starts with a built-in or a stored blacklist entry.
     */
    fun isBlacklistedDevice(): Boolean {
        val currentDevice = Build.PRODUCT
        val blackList = arrayOf(
            "a20",
            "jackpot",
            "zeroflte",
            "zerolte",
            "zenlte",
            "noblelte"
        )
        var isBlackDevice = false
        for (i in blackList.indices) {
            // This is a prefix match on Build.PRODUCT, so "a20" also matches "a20e" or "a20s".
            if (currentDevice.startsWith(blackList[i])) {
                isBlackDevice = true
                break
            }
        }
        if (isBlackDevice) {
            return true
        }

        // The stored set defaults to empty, so only the built-in prefixes apply until the
        // preference is written.
        val customBlackList = PreferenceStore.preferences().getStringSet("KEY_API2_BLACK_LIST", Collections.emptySet())
        val whiteList = ArrayList(customBlackList!!)
        for (device in whiteList) {
            if (currentDevice.startsWith(device)) {
                isBlackDevice = true
                break
            }
        }
        return isBlackDevice
    }

    /**
     * Low-end devices: small maximum texture size or slow inference.
     */
    fun isUnsupportedDevice(): Boolean {
        val maxTextureSize = PreferenceStore.preferences().getInt("KEY_MAX_TEXTURE_SIZE", -1)
        // The stored texture size defaults to -1, so a device with no stored value counts as
        // unsupported. A value of 8192 passes this check.
        if (maxTextureSize <= 4096) {
            return true
        }
        // Inference time is checked only when the texture size is above 4096. A missing value
        // reads as -1 and passes, while 120 marks the device unsupported.
        val inferenceTime = PreferenceStore.preferences().getInt("KEY_INFERENCE_TIME", -1)
        return inferenceTime > 100
    }
    // endregion
}
