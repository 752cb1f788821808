// Missing from the tree, written from the camera's options popup (app/camera/menu): the colours
// of the popup, each a light-theme and a dark-theme value, and rememberColor that picks one.
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ColorTheme {
    val menuBackground = Color(0xFFFFFFFF)
    val menuBackgroundDark = Color(0xFF2C2C2E)
    val menuSeparator = Color(0xFFDADCE0)
    val menuSeparatorDark = Color(0xFF48484A)
    val menuText = Color(0xFF1B1B1F)
    val menuTextDark = Color(0xFFE6E6EA)
    val menuTextDisabled = Color(0xFF8E9096)
    val menuTextDisabledDark = Color(0xFF8E9096)
}

/** [light] in the light theme, [dark] in the dark one. */
@Composable
fun rememberColor(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light
