// Part of the Compose bridge (composebridge): @Composable wrappers of material3 composables whose
// JVM names are mangled (they take Color, Dp, TextUnit...), taking the unboxed values and the
// compiled $default mask, so that the Java adapters (x0.l1_2, x0.o0_2, ...) can call them.
package composebridge

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * material3 Text(String, ...) with its 17 parameters in order; [defaults] is the compiled
 * $default mask (bit i set = parameter i left out).
 */
@Composable
fun text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?,
    fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
    textAlign: Int?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, defaults: Int,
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
        textDecoration = if (isDefault(defaults, 8)) null else textDecoration,
        textAlign = textAlign(if (isDefault(defaults, 9)) null else textAlign),
        lineHeight = textUnit(lineHeight, isDefault(defaults, 10)),
        overflow = textOverflow(overflow, isDefault(defaults, 11)),
        softWrap = if (isDefault(defaults, 12)) true else softWrap,
        maxLines = if (isDefault(defaults, 13)) Int.MAX_VALUE else maxLines,
        minLines = if (isDefault(defaults, 14)) 1 else minLines,
        onTextLayout = if (isDefault(defaults, 15)) null else onTextLayout,
        style = if (isDefault(defaults, 16)) LocalTextStyle.current else style ?: LocalTextStyle.current,
    )
}

/**
 * material3 LinearProgressIndicator(progress: Float, modifier, color, trackColor, strokeCap) (the
 * determinate form the compiled code calls); [defaults] is its $default mask.
 */
@Composable
fun linearProgress(progress: Float, modifier: Modifier?, color: Long, trackColor: Long, defaults: Int) {
    LinearProgressIndicator(
        progress = progress,
        modifier = if (isDefault(defaults, 1)) Modifier else modifier ?: Modifier,
        color = color(color, isDefault(defaults, 2), ProgressIndicatorDefaults.linearColor),
        trackColor = color(trackColor, isDefault(defaults, 3), ProgressIndicatorDefaults.linearTrackColor),
        strokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
    )
}

/**
 * material3 CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap) (the
 * indeterminate form); [defaults] is its $default mask.
 */
@Composable
fun circularProgress(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, defaults: Int) {
    CircularProgressIndicator(
        modifier = if (isDefault(defaults, 0)) Modifier else modifier ?: Modifier,
        color = color(color, isDefault(defaults, 1), ProgressIndicatorDefaults.circularColor),
        strokeWidth = if (isDefault(defaults, 2)) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
        trackColor = color(trackColor, isDefault(defaults, 3), ProgressIndicatorDefaults.circularIndeterminateTrackColor),
        strokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
    )
}

/** material3 Icon(imageVector, contentDescription, modifier, tint); [defaults] is its $default mask. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, defaults: Int) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = if (isDefault(defaults, 2)) Modifier else modifier ?: Modifier,
        tint = color(tint, isDefault(defaults, 3), LocalContentColor.current),
    )
}
