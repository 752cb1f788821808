// Maps the obfuscated name androidx.compose.foundation.a_2 (BackgroundKt and ClickableKt, merged by
// R8) onto the real API; the colors come packed as Longs, the last Int is the compiled $default
// mask.
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

object a_2 {
    /** modifier.background(color, shape). */
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /**
     * modifier.clickable(interactionSource, indication, enabled, onClickLabel, role, onClick);
     * left out (bits 2..4): enabled = true, onClickLabel = null, role = null.
     */
    @JvmStatic
    fun d(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, role: Role?, onClick: () -> Unit, defaults: Int,
    ): Modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = if (defaults and 4 != 0) true else enabled,
        onClickLabel = if (defaults and 8 != 0) null else onClickLabel,
        role = if (defaults and 16 != 0) null else role,
        onClick = onClick,
    )

    /**
     * modifier.clickable(enabled, onClickLabel, onClick) (R8 left out role, always null); left out
     * (bits 0..2): enabled = true, onClickLabel = null.
     */
    @JvmStatic
    fun e(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.clickable(
            enabled = if (defaults and 1 != 0) true else enabled,
            onClickLabel = if (defaults and 2 != 0) null else onClickLabel,
            role = null,
            onClick = onClick,
        )
}
