// Maps the obfuscated name androidx.compose.foundation.layout.c_2 (SizeKt) onto the real API; the
// Dp arguments come as Floats.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object c_2 {
    /** modifier.height(height.dp). */
    @JvmStatic
    fun c(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** modifier.fillMaxWidth(fraction). */
    @JvmStatic
    fun b(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** modifier.size(size.dp). */
    @JvmStatic
    fun h(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** modifier.heightIn(min.dp, max.dp); a left-out bound (bit 0 min, bit 1 max) is Dp.Unspecified. */
    @JvmStatic
    fun n(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier = modifier.heightIn(
        min = if (defaults and 1 != 0) Dp.Unspecified else min.dp,
        max = if (defaults and 2 != 0) Dp.Unspecified else max.dp,
    )

    /** modifier.wrapContentHeight() (the one-argument size call of a full-width column or row). */
    @JvmStatic
    fun o(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    /**
     * modifier.wrapContentSize(align, unbounded); left out (bit 0 align, bit 1 unbounded): Center,
     * false.
     */
    @JvmStatic
    fun p(modifier: Modifier, align: Alignment?, defaults: Int): Modifier = modifier.wrapContentSize(
        align = if (defaults and 1 != 0 || align == null) Alignment.Center else align,
        unbounded = false,
    )
}
