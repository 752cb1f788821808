// Part of the Compose bridge (composebridge): turns the raw values that the decompiled compose
// code passes (packed Color/TextUnit longs, TextAlign/TextOverflow ints, $default bit masks)
// back into the real Compose value classes.
package composebridge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** True when bit [index] of a compiled $default mask is set (the argument was left out). */
fun isDefault(defaults: Int, index: Int): Boolean = defaults and (1 shl index) != 0

/** A packed Color (Color.value as a Long); [orElse] where the argument was left out. */
fun color(value: Long, isDefault: Boolean, orElse: Color = Color.Unspecified): Color =
    if (isDefault) orElse else Color(value.toULong())

/** A packed TextUnit (type in bits 32..39: 1 = sp, 2 = em; the Float in bits 0..31). */
fun textUnit(packed: Long, isDefault: Boolean = false): TextUnit {
    if (isDefault) return TextUnit.Unspecified
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** TextAlign from its Int value; Unspecified for anything else. */
fun textAlign(value: Int?): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}

/** TextOverflow from its Int value (1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis, 5 MiddleEllipsis). */
fun textOverflow(value: Int, isDefault: Boolean): TextOverflow = if (isDefault) TextOverflow.Clip else when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

/** BlendMode from its Int value (0 Clear ... 5 SrcIn ... 28 Luminosity); SrcIn for anything else. */
fun blendMode(value: Int): androidx.compose.ui.graphics.BlendMode = with(androidx.compose.ui.graphics.BlendMode) {
    listOf(
        Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate,
        Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, Hardlight, Softlight, Difference, Exclusion,
        Multiply, Hue, Saturation, Color, Luminosity,
    ).getOrElse(value) { SrcIn }
}

/** The platform filter of ColorFilter.tint(color, blendMode) (packed color, BlendMode's Int). */
fun tintFilter(color: Long, blendMode: Int): android.graphics.ColorFilter =
    androidx.compose.ui.graphics.ColorFilter.tint(Color(color.toULong()), blendMode(blendMode)).asAndroidColorFilter()
