/*
 * Defines four shared Compose text styles, each made once at class load from
 * ThemeColors.defaultTextStyle by TextStyleSizes.sized, with each number pair smaller than the one
 * before.
 */
package app.style;

import androidx.compose.ui.text.TextStyle;

public abstract class SmallTextStyles {
    public static final TextStyle largeStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 16, 24);

    public static final TextStyle mediumStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 14, 20);

    public static final TextStyle smallStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 12, 16);

    public static final TextStyle tinyStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 10, 14);

}
