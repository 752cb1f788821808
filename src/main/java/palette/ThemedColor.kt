// Picks the dark-theme colour when the system is in dark mode, else the light one.
package palette

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun themedColor(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light
