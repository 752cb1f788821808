// Part of the Compose bridge (composebridge): @Composable wrappers of androidx.compose.material
// composables whose JVM names are mangled, taking the unboxed values and the compiled $default
// mask, so that the Java adapters (B0.h1_2, ...) can call them.
package composebridge

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** material Text(String, ...) over its 17 parameters; [defaults] is the compiled $default mask. */
@Composable
fun text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textAlign: Int?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, defaults: Int,
) {
    Text(
        text = text,
        modifier = if (isDefault(defaults, 1)) Modifier else modifier ?: Modifier,
        color = color(color, isDefault(defaults, 2)),
        fontSize = textUnit(fontSize, isDefault(defaults, 3)),
        fontStyle = if (isDefault(defaults, 4)) null else fontStyle as FontStyle?,
        fontWeight = if (isDefault(defaults, 5)) null else fontWeight,
        fontFamily = if (isDefault(defaults, 6)) null else fontFamily,
        letterSpacing = textUnit(letterSpacing, isDefault(defaults, 7)),
        textAlign = textAlign(if (isDefault(defaults, 9)) null else textAlign),
        lineHeight = textUnit(lineHeight, isDefault(defaults, 10)),
        overflow = textOverflow(overflow, isDefault(defaults, 11)),
        softWrap = if (isDefault(defaults, 12)) true else softWrap,
        maxLines = if (isDefault(defaults, 13)) Int.MAX_VALUE else maxLines,
        minLines = if (isDefault(defaults, 14)) 1 else minLines,
        style = if (isDefault(defaults, 16)) LocalTextStyle.current else style ?: LocalTextStyle.current,
    )
}
