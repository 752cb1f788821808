// The app's Compose colour palette: each role has a light-theme colour and, where the screens ask
// for one, a dark-theme variant (pick between them with palette.themedColor).
package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val primary = Color(0xFF1E6FE8)
    val primaryDark = Color(0xFF8AB4F8)
    val accent = Color(0xFFFFB300)
    val accentNight = Color(0xFFFFCA28)
    val background = Color(0xFFFFFFFF)
    val backgroundDark = Color(0xFF121212)
    val backgroundAlt = Color(0xFFF2F4F7)
    val textPrimary = Color(0xFF1B1B1F)
    val textPrimaryDark = Color(0xFFE6E6EA)
    val textSecondary = Color(0xFF5F6368)
    val textSecondaryDark = Color(0xFFB0B3B8)
    val textDisabled = Color(0xFFB8BBC0)
    val textDisabledDark = Color(0xFF5C5F64)
    val textStrong = Color(0xFF000000)
    val textStrongNight = Color(0xFFFFFFFF)
    val textInverse = Color(0xFFFFFFFF)
    val divider = Color(0xFFE0E0E0)
    val dividerDark = Color(0xFF3A3A3C)
    val gray = Color(0xFF9E9E9E)
    val grayDark = Color(0xFF616161)
    val menuBackground = Color(0xFFFFFFFF)
    val menuBackgroundAlt = Color(0xFF2C2C2E)
    val menuBorder = Color(0xFFDADCE0)
    val menuBorderAlt = Color(0xFF48484A)
    val snackbarBackground = Color(0xFF323232)
    val snackbarBackgroundDark = Color(0xFFE6E6EA)
    val switchThumb = Color(0xFFFFFFFF)
    // The survey's input field and round checkbox (app/ui/components/FeatureScreens.kt).
    val accentDark = Color(0xFFFFCA28)
    val border = Color(0xFFDADCE0)
    val borderDark = Color(0xFF48484A)
    val checkmark = Color(0xFFFFFFFF)
    val checkboxUnchecked = Color(0xFFB8BBC0)
    val checkboxUncheckedDark = Color(0xFF5C5F64)
}
