// Library-internal members (Compose text-field offset mapping, Gson lenient parse, PorterDuff mode table) moved unchanged out of app/util/AppUtils.kt; nothing in the program calls them; this file stays out of the build.
package app.util

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import app.budget.ui.ContentRenderer
import app.budget.ui.HeaderLambdas
import app.document.CreationSortOrder
import app.document.ExportFormat
import app.model.CatalogResult
import app.model.PlanType
import app.reflect.model.UiHelpers
import app.style.Colors
import app.style.TextStyles
import app.ui.content.ActionBarItem
import app.ui.content.CheckboxColors
import app.ui.content.IconInvoker
import app.ui.content.MediumButtonSize
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.valnotix.elvedex.R
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState
import java.io.IOException
import java.io.StringReader
import kotlin.NoWhenBranchMatchedException

    /**
     * Builds a selection whose start and end anchors are snapped by [boundary].
     */
    @JvmStatic
    fun createRange(layout: i5.o_2, boundary: w0.i_2): w0.m_2 {
        // layout.p() == 1 marks the selection as crossed. Start and end then read opposite halves
        // of the packed boundary value.
        val cursorOffset = layout.p()
        val gestureState = layout.d as Cj.n_2
        val textLayout = cursorOffset == 1
        val start = getOffset(gestureState, textLayout, true, boundary)
        val end = getOffset(gestureState, textLayout, false, boundary)
        return w0.m_2(start, end, textLayout)
    }

    /**
     * Picks the new anchor for the moving end. info.b is used when layout.b is set, info.c
     * otherwise. Both lazies are NONE-mode: computed at most once, only if read, with no locking.
     */
    @JvmStatic
    fun mapCursorOffset(
        layout: i5.o_2,
        info: Cj.n_2,
        previousAnchor: w0.l
    ): w0.l {
        val pausedOffset = info.c
        val resumeOffset = info.b
        val isNew = layout.b
        val targetOffset = if (isNew) resumeOffset else pausedOffset
        val fullOffset = info.e as B1.K_2
        val currentOffset = info.d
        val original = lazy(LazyThreadSafetyMode.NONE, w0.p_2(info, targetOffset))
        val direction = if (isNew) pausedOffset else resumeOffset
        val finalScrollOffset =
            lazy(LazyThreadSafetyMode.NONE, w0.o_2(info, targetOffset, direction, layout, original))
        // previousAnchor.c is the field copyWithOffset carries as selectableId. Any value other
        // than 1L goes straight to the computed offset.
        if (1L != previousAnchor.c) {
            return finalScrollOffset.value as w0.l
        }
        // An unchanged offset keeps the previous anchor object.
        if (targetOffset == currentOffset) {
            return previousAnchor
        }
        val currentItems = fullOffset.e(currentOffset)
        val originalItems = (original.value as Number).toInt()
        // A move onto a different line also takes the computed offset.
        if (originalItems != currentItems) {
            return finalScrollOffset.value as w0.l
        }
        val maxItems = previousAnchor.b
        val currentVisibleRange = fullOffset.k(maxItems)
        val isOff = currentOffset == -1 ||
                targetOffset != currentOffset &&
                (if ((resumeOffset >= pausedOffset && resumeOffset > pausedOffset) xor isNew) {
                    targetOffset < currentOffset
                } else {
                    targetOffset > currentOffset
                })
        return if (isOff) {
            // the range packs start in the high and end in the low 32 bits
            if (maxItems != (currentVisibleRange shr 32).toInt() && maxItems != (currentVisibleRange and 4294967295L).toInt()) {
                info.b(targetOffset)
            } else {
                finalScrollOffset.value as w0.l
            }
        } else {
            info.b(targetOffset)
        }
    }

    @JvmStatic
    fun getOffset(
        info: Cj.n_2,
        crossed: Boolean,
        isStart: Boolean,
        boundary: w0.i_2
    ): w0.l {
        val offset = boundary.a(info, if (isStart) info.b else info.c)
        // boundary.a packs two Ints into a Long. For 0x0000_0005_0000_000C the high half is 5 and
        // the low half is 12. Without crossing, a start takes the high half and an end the low
        // half; crossing swaps them.
        val firstVisiblePos: Long = if (crossed xor isStart) {
            offset shr 32
        } else {
            offset and 0xFFFFFFFFL
        }
        return info.b(firstVisiblePos.toInt())
    }

    @JvmStatic
    fun copyWithOffset(
        anchor: w0.l,
        info: Cj.n_2,
        offset: Int
    ): w0.l {
        // Only the offset and its line change; the third field is kept from anchor.
        val line = (info.e as B1.K_2).a(offset)
        val selectableId = anchor.c
        return w0.l(line, offset, selectableId)
    }

    @JvmStatic
    fun toPorterDuffMode(mode: Int): PorterDuff.Mode? = when (mode) {
        // 0 maps to null without calling w.t.o. Results outside 0..17 also give null.
        0 -> null
        else -> when (w.t.o(mode)) {
            0 -> PorterDuff.Mode.CLEAR
            1 -> PorterDuff.Mode.SRC
            2 -> PorterDuff.Mode.DST
            3 -> PorterDuff.Mode.SRC_OVER
            4 -> PorterDuff.Mode.DST_OVER
            5 -> PorterDuff.Mode.SRC_IN
            6 -> PorterDuff.Mode.DST_IN
            7 -> PorterDuff.Mode.SRC_OUT
            8 -> PorterDuff.Mode.DST_OUT
            9 -> PorterDuff.Mode.SRC_ATOP
            10 -> PorterDuff.Mode.DST_ATOP
            11 -> PorterDuff.Mode.XOR
            12 -> PorterDuff.Mode.ADD
            13 -> PorterDuff.Mode.MULTIPLY
            14 -> PorterDuff.Mode.SCREEN
            15 -> PorterDuff.Mode.OVERLAY
            16 -> PorterDuff.Mode.DARKEN
            17 -> PorterDuff.Mode.LIGHTEN
            else -> null
        }
    }

    @JvmStatic
    fun parseLenient(reader: na.a_2): com.google.gson.l {
        // reader.b is forced to true for this parse and restored in finally, so the caller's
        // setting survives even when parsing throws.
        val isLenient = reader.b
        reader.b = true
        try {
            return com.google.gson.internal.d_2.i(reader)
        } catch (stackOverflowError: StackOverflowError) {
            // Only StackOverflowError and OutOfMemoryError are wrapped. Other errors propagate
            // unchanged.
            throw JsonParseException("Failed parsing JSON source: $reader to Json", stackOverflowError)
        } catch (outOfMemoryError: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", outOfMemoryError)
        } finally {
            reader.b = isLenient
        }
    }

    @JvmStatic
    fun parseJson(json: String): com.google.gson.l {
        val stringReader = StringReader(json)
        try {
            val jsonReader = na.a_2(stringReader)
            val parsedElement = parseLenient(jsonReader)
            // 10 marks the end of the document
            if (parsedElement !is com.google.gson.m_2 && jsonReader.U() != 10) {
                throw JsonSyntaxException("Did not consume the entire document.")
            }
            return parsedElement
        } catch (e2: MalformedJsonException) {
            throw JsonSyntaxException(e2)
        } catch (e2: IOException) {
            throw JsonIOException(e2)
        } catch (e2: NumberFormatException) {
            throw JsonSyntaxException(e2)
        }
    }

// getMimeType over ExportFormat (a type that exists nowhere; nothing calls it):
    @JvmStatic
    fun getMimeType(format: ExportFormat): String = when (format.ordinal) {
        0, 4 -> "text/plain"
        1, 2 -> "image/*"
        3 -> "application/pdf"
        5 -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        6 -> "application/zip"
        else -> throw NoWhenBranchMatchedException()
    }

