/*
 * Defines four shared Compose text styles, built at class load from ThemeColors.defaultTextStyle
 * through TextStyleSizes.sized. The number pairs fall from 18/26 for captionStyle to 12/16 for
 * labelStyle, so titleStyle gets a smaller pair than bodyStyle.
 */
package app.style;

import androidx.compose.ui.text.TextStyle;

public abstract class TextStyles2 {

    public static final TextStyle captionStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 18, 26);

    public static final TextStyle bodyStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 16, 24);

    public static final TextStyle titleStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 14, 20);

    public static final TextStyle labelStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 12, 16);

    static {
        // The 10/14 style is built but not stored.
        TextStyleSizes.sized(ThemeColors.defaultTextStyle, 10, 14);
    }
}
