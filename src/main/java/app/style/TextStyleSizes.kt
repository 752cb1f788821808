// Builds a text style from a base one with another font size and line height (in sp); the Java
// style tables call it because TextStyle.copy has a mangled JVM name.
package app.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

object TextStyleSizes {
    @JvmStatic
    fun sized(style: TextStyle, fontSizeSp: Int, lineHeightSp: Int): TextStyle =
        style.copy(fontSize = fontSizeSp.sp, lineHeight = lineHeightSp.sp)
}
