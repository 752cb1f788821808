// Base text style of the app's Compose screens; the sized styles in app.style derive from it.
package app.style

import androidx.compose.ui.text.TextStyle

object ThemeColors {
    @JvmField
    val defaultTextStyle: TextStyle = TextStyle.Default
}
