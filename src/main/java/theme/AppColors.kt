// The app's Compose colour palette: each role has a light-theme colour and, where the screens ask
// for one, a dark-theme variant (pick between them with palette.themedColor).
package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    @JvmField val primary = Color(0xFF1E6FE8)
    @JvmField val primaryDark = Color(0xFF8AB4F8)
    @JvmField val accent = Color(0xFFFFB300)
    @JvmField val accentNight = Color(0xFFFFCA28)
    @JvmField val background = Color(0xFFFFFFFF)
    @JvmField val backgroundDark = Color(0xFF121212)
    @JvmField val backgroundAlt = Color(0xFFF2F4F7)
    @JvmField val textPrimary = Color(0xFF1B1B1F)
    @JvmField val textPrimaryDark = Color(0xFFE6E6EA)
    @JvmField val textSecondary = Color(0xFF5F6368)
    @JvmField val textSecondaryDark = Color(0xFFB0B3B8)
    @JvmField val textDisabled = Color(0xFFB8BBC0)
    @JvmField val textDisabledDark = Color(0xFF5C5F64)
    @JvmField val textStrong = Color(0xFF000000)
    @JvmField val textStrongNight = Color(0xFFFFFFFF)
    @JvmField val textInverse = Color(0xFFFFFFFF)
    @JvmField val divider = Color(0xFFE0E0E0)
    @JvmField val dividerDark = Color(0xFF3A3A3C)
    @JvmField val gray = Color(0xFF9E9E9E)
    @JvmField val grayDark = Color(0xFF616161)
    @JvmField val menuBackground = Color(0xFFFFFFFF)
    @JvmField val menuBackgroundAlt = Color(0xFF2C2C2E)
    @JvmField val menuBorder = Color(0xFFDADCE0)
    @JvmField val menuBorderAlt = Color(0xFF48484A)
    @JvmField val snackbarBackground = Color(0xFF323232)
    @JvmField val snackbarBackgroundDark = Color(0xFFE6E6EA)
    @JvmField val switchThumb = Color(0xFFFFFFFF)
}
