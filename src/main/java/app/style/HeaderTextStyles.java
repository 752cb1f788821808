/*
 * Holds three shared Compose text styles, each built once at class load by passing
 * ThemeColors.defaultTextStyle and a number pair to TextStyleSizes.sized.
 */
package app.style;

import androidx.compose.ui.text.TextStyle;

public abstract class HeaderTextStyles {

    public static final TextStyle headerStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 24, 34);

    public static final TextStyle subtitleStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 20, 28);

    public static final TextStyle footerStyle = TextStyleSizes.sized(ThemeColors.defaultTextStyle, 18, 24);

}
