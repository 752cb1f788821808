/*
 * Keeps screen metrics in top-level variables and provides small helpers for Compose and Android
 * text. initScreenMetrics fills the density and size fields from a Context; dpToPx reads density,
 * so initScreenMetrics must run first. The other helpers draw a divider, throw null-check errors,
 * and look up, remove and combine Element2 values by key. They also convert text units to pixels
 * and attach color, size and locale spans to a Spannable over the range from start to end.
 */
package app.common

import androidx.compose.runtime.Composable
import android.content.Context
import android.os.LocaleList
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.WindowManager
import collectionutil.CollectionSizes
import coroutine.context.Element2
import intl.LocaleGroup
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import numbers.Rounding
import ui.Boxes
import units.DpCompare
import units.ScreenDensity
import units.TextUnitTypes
import units.TextUnits
import app.messaging.AppEvent
import app.graphics.ColorUtils
import app.support.ItemListener
import app.activity2.Modifier2
import app.activity2.ModifierCompanion

var sharedCache: SoftReference<Any>? = null
var layoutHolder: AppEvent? = null
/**
 * Stays zero until initScreenMetrics runs, and dpToPx multiplies by it, so calls made earlier
 * return 0.
 */
var density = 0f
var scaledDensity = 0f
var screenWidth = 0
var screenHeight = 0

// Full-width bar of the given color; a thickness of zero means one physical pixel.
@Composable
fun DrawDivider(modifier: Modifier2 = ModifierCompanion, color: Long, thickness: Float = 1f, startIndent: Float = 0f) {
    var indentModifier: Modifier2 = ModifierCompanion
    // Skipped for a zero indent, so no extra padding modifier is chained in that case.
    if (startIndent != 0f) {
        indentModifier = androidx.compose.foundation.layout.a_2.o(indentModifier, startIndent, 0.0f, 0.0f, 0.0f, 14)
    }
    // At density 3, a zero thickness becomes 1 / 3, which is one physical pixel.
    val targetThickness = if (DpCompare.isEqual(thickness, 0.0f)) {
        1f / (ItemListener.localScreenDensity.current as ScreenDensity).densityValue()
    } else thickness
    Boxes.box(
        androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.b(modifier.then(indentModifier), 1.0f),
                targetThickness
            ),
            color,
            ColorUtils.defaultShape
        )
    )
}

fun checkProvidesNotNull(value: Any?) {
    if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

fun checkNotNull(value: Any?, format: String, vararg args: Any?) {
    // The message is formatted only when the check fails, so a non-null value costs no
    // String.format call.
    if (value == null) throw NullPointerException(String.format(format, *args))
}

fun dpToPx(dp: Int): Int {
    // Truncates toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
    return (dp * density).toInt()
}

fun getElementByKey(element: Element2, key: mf.h_2): Element2? {
    // Checks only this single element: it returns the element itself when its key equals the given
    // one, and null otherwise.
    if (element.key == key) return element
    return null
}

fun initScreenMetrics(context: Context) {
    val displayMetrics = context.resources.displayMetrics
    density = displayMetrics.density
    scaledDensity = displayMetrics.scaledDensity
    val systemService = context.getSystemService("window")
    // A missing window service fails here with NullPointerException rather than at the cast below.
    Objects.requireNonNull(systemService)
    val windowManager = systemService as WindowManager
    val displayMetrics2 = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics2)
    // Width and height are copied before the getRealMetrics calls overwrite the same
    // DisplayMetrics object, so they keep the values from getMetrics.
    screenWidth = displayMetrics2.widthPixels
    screenHeight = displayMetrics2.heightPixels
    windowManager.defaultDisplay.getRealMetrics(displayMetrics2)
    windowManager.defaultDisplay.getRealMetrics(displayMetrics2)
}

fun minusKey(element: Element2, key: mf.h_2): mf.i_2 {
    // Removing the element's own key yields mf.j_2; any other key leaves the element unchanged.
    if (element.key == key) return mf.j_2
    return element
}

fun plusContext(element: Element2, context: mf.i_2): mf.i_2 {
    // The identity check against mf.j_2 returns the element alone; otherwise the context is folded
    // with the element as the starting value.
    if (context === mf.j_2) {
        return element
    }
    return context.fold(element, Vg.s_2(12))
}

// Converts a text unit to pixels relative to the given size; NaN for other unit types.
fun toPx(textUnit: Long, size: Float, screenDensity: ScreenDensity): Float {
    val type = TextUnits.typeOf(textUnit)
    if (TextUnitTypes.isSame(type, 4294967296L)) {
        // Above a font scale of 1.05 the result is proportional instead: a value of 20, with size
        // converting to 40 units and a size of 100, gives 20 / 40 * 100 = 50.
        if (screenDensity.fontScaleValue() > 1.05) {
            val converted = screenDensity.toTextUnit(size)
            return TextUnits.valueOf(textUnit) / TextUnits.valueOf(converted) * size
        }
        return screenDensity.textUnitToPx(textUnit)
    } else if (TextUnitTypes.isSame(type, 8589934592L)) {
        // The second type acts as a multiplier of size: 1.5 with a size of 16 gives 24.
        val fontScale = TextUnits.valueOf(textUnit)
        return fontScale * size
    }
    return Float.NaN
}

fun applyColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
    if (color != 16L) {
        spannable.setSpan(ForegroundColorSpan(ColorUtils.toArgbInt(color)), start, end, 33)
    }
}

fun applyFontSizeSpan(spannable: Spannable, fontSize: Long, screenDensity: ScreenDensity, start: Int, end: Int) {
    val type = TextUnits.typeOf(fontSize)
    if (TextUnitTypes.isSame(type, 4294967296L)) {
        // The first unit type becomes an absolute pixel size rounded to the nearest int, and the
        // second becomes a relative multiplier; any other type sets no span.
        spannable.setSpan(AbsoluteSizeSpan(Rounding.nearestInt(screenDensity.textUnitToPx(fontSize)), false), start, end, 33)
        return
    }
    if (TextUnitTypes.isSame(type, 8589934592L)) {
        spannable.setSpan(RelativeSizeSpan(TextUnits.valueOf(fontSize)), start, end, 33)
    }
}

fun applyLocaleSpan(spannable: Spannable, localeGroup: LocaleGroup?, start: Int, end: Int) {
    // A null group sets no span, and the locales keep the group's order.
    if (localeGroup != null) {
        val arrayList = ArrayList<Locale>(CollectionSizes.sizeOrDefault(localeGroup, 10))
        val iterator = localeGroup.items.iterator()
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().locale)
        }
        val locales = arrayList.toTypedArray()
        val locales2 = Arrays.copyOf(locales, locales.size)
        val localeList = LocaleList(*locales2)
        spannable.setSpan(LocaleSpan(localeList), start, end, 33)
    }
}
