// Light/dark colour pairs used by the Compose screens for surfaces, text, icons, chips and buttons,
// plus a few fixed shades.
package theme

import androidx.compose.ui.graphics.Color

object Palette {
    val backgroundLight = Color(0xFFFFFFFF)
    val backgroundDark = Color(0xFF121212)
    val surfaceLight = Color(0xFFF2F4F7)
    val surfaceDark = Color(0xFF1E1E1E)
    val titleLight = Color(0xFF1B1B1F)
    val titleDark = Color(0xFFE6E6EA)
    val bodyLight = Color(0xFF3C4043)
    val bodyDark = Color(0xFFC4C7CC)
    val iconLight = Color(0xFF5F6368)
    val iconDark = Color(0xFFB0B3B8)
    val chipLight = Color(0xFFE8F0FE)
    val chipDark = Color(0xFF2A3A55)
    val chipTextLight = Color(0xFF1E6FE8)
    val chipTextDark = Color(0xFF8AB4F8)
    val buttonLight = Color(0xFF1E6FE8)
    val buttonDark = Color(0xFF8AB4F8)
    val buttonTextDark = Color(0xFF0B1F3A)
    val progressLight = Color(0xFF1E6FE8)
    val progressDark = Color(0xFF8AB4F8)
    val gradientLight = Color(0xFFE8F0FE)
    val gradientDark = Color(0xFF1A2433)
    val topBarContentLight = Color(0xFF1B1B1F)
    val topBarContentDark = Color(0xFFE6E6EA)
    val tooltipDark = Color(0xFF3C4043)
    val shade12 = Color(0xFF9AA0A6)
    val shade15 = Color(0xFF80868B)
    val shade20 = Color(0xFF5F6368)
    val shade24 = Color(0xFF3C4043)
}
