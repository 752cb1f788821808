/*
 * Draws an endlessly sliding diagonal gradient of one color at varying alpha as the background.
 * onSizeChanged stores the measured size in remembered state, and that size sets the band width
 * and travel. The first frame therefore uses zero width until layout reports a size.
 */
package app.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

private const val DURATION_MILLIS = 1000

internal fun Modifier.shimmer(): Modifier = composed {
    var shimmerSize by remember { mutableStateOf(IntSize.Zero) }
    // The sweep width follows the larger side of the measured size
    val shimmerWidthPx = max(shimmerSize.width, shimmerSize.height).toFloat()
    val infiniteTransition = rememberInfiniteTransition()

    // The offset runs linearly from -2w to 2w each second, then restarts. For a 100x40 element, w
    // is 100, so the offset sweeps from -200 to 200.
    val translateAnimation by infiniteTransition.animateFloat(
        initialValue = -2 * shimmerWidthPx,
        targetValue = 2 * shimmerWidthPx,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = DURATION_MILLIS, easing = LinearEasing
            )
        )
    )

    val baseColor = colorResource(2131101279)
    // Alpha dips from 1.0 to 0.5 at the middle of the gradient and rises back, forming the bright
    // band.
    val colorStops = arrayOf(
        0.3f to baseColor.copy(alpha = 1.0f),
        0.4f to baseColor.copy(alpha = 0.7f),
        0.5f to baseColor.copy(alpha = 0.5f),
        0.6f to baseColor.copy(alpha = 0.7f),
        0.7f to baseColor.copy(alpha = 1.0f),
    )
    // The gradient runs from (t, 0) to (t + w, w), a 45-degree band that moves with the animation.
    val gradient = Brush.linearGradient(
        *colorStops,
        start = Offset(translateAnimation, 0.0f),
        end = Offset(translateAnimation + shimmerWidthPx, shimmerWidthPx),
    )

    background(gradient).onSizeChanged {
        shimmerSize = it
    }
}
