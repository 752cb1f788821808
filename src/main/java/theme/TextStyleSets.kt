// The app's Compose text styles, grouped the way the screens name them (headline, title, body,
// caption, label, button text...), all on the default font.
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private fun style(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight)

object DisplayStyles {
    @JvmField val display = style(32, 40, FontWeight.Bold)
}

object HeadlineStyles {
    @JvmField val headline = style(24, 32)
    @JvmField val bold = style(24, 32, FontWeight.Bold)
}

object TitleStyles {
    @JvmField val headline = style(20, 28, FontWeight.Bold)
}

object BodyStyles {
    @JvmField val body = style(16, 24)
    @JvmField val regular = style(14, 20)
}

object AppTextStyles {
    @JvmField val body = style(14, 20)
}

object SecondaryTextStyles {
    @JvmField val caption = style(12, 16)
}

object ButtonTextStyles {
    @JvmField val primary = style(16, 24, FontWeight.Bold)
    @JvmField val secondary = style(14, 20, FontWeight.Medium)
}

object AppTypography {
    @JvmField val body = style(14, 20)
    @JvmField val caption = style(12, 16)
    @JvmField val label = style(12, 16, FontWeight.Medium)
    @JvmField val snackbarText = style(14, 20)
}

/** A style of a set in its regular or semi-bold weight (e.g. AppTypography.label.semiBold). */
val TextStyle.regular: TextStyle get() = copy(fontWeight = FontWeight.Normal)
val TextStyle.semiBold: TextStyle get() = copy(fontWeight = FontWeight.SemiBold)
