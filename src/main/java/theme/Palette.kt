// Light/dark colour pairs used by the Compose screens for surfaces, text, icons, chips and buttons,
// plus a few fixed shades.
package theme

import androidx.compose.ui.graphics.Color

object Palette {
    @JvmField val backgroundLight = Color(0xFFFFFFFF)
    @JvmField val backgroundDark = Color(0xFF121212)
    @JvmField val surfaceLight = Color(0xFFF2F4F7)
    @JvmField val surfaceDark = Color(0xFF1E1E1E)
    @JvmField val titleLight = Color(0xFF1B1B1F)
    @JvmField val titleDark = Color(0xFFE6E6EA)
    @JvmField val bodyLight = Color(0xFF3C4043)
    @JvmField val bodyDark = Color(0xFFC4C7CC)
    @JvmField val iconLight = Color(0xFF5F6368)
    @JvmField val iconDark = Color(0xFFB0B3B8)
    @JvmField val chipLight = Color(0xFFE8F0FE)
    @JvmField val chipDark = Color(0xFF2A3A55)
    @JvmField val chipTextLight = Color(0xFF1E6FE8)
    @JvmField val chipTextDark = Color(0xFF8AB4F8)
    @JvmField val buttonLight = Color(0xFF1E6FE8)
    @JvmField val buttonDark = Color(0xFF8AB4F8)
    @JvmField val buttonTextDark = Color(0xFF0B1F3A)
    @JvmField val progressLight = Color(0xFF1E6FE8)
    @JvmField val progressDark = Color(0xFF8AB4F8)
    @JvmField val gradientLight = Color(0xFFE8F0FE)
    @JvmField val gradientDark = Color(0xFF1A2433)
    @JvmField val topBarContentLight = Color(0xFF1B1B1F)
    @JvmField val topBarContentDark = Color(0xFFE6E6EA)
    @JvmField val tooltipDark = Color(0xFF3C4043)
    @JvmField val shade12 = Color(0xFF9AA0A6)
    @JvmField val shade15 = Color(0xFF80868B)
    @JvmField val shade20 = Color(0xFF5F6368)
    @JvmField val shade24 = Color(0xFF3C4043)
}
