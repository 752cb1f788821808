/*
 * Builds the shared text styles once, in a static initializer. Each style comes from the same
 * default style, passed to TextStyleSizes.sized with its own pair of numbers.
 */
package app.style;

import androidx.compose.ui.text.TextStyle;

public abstract class TextStyles {
    public static final TextStyle headline;
    public static final TextStyle title;
    public static final TextStyle body;

    static {
        // All styles come from this one base, so a change to ThemeColors.defaultTextStyle reaches
        // every style built here.
        TextStyle textStyle = ThemeColors.defaultTextStyle;
        headline = TextStyleSizes.sized(textStyle, 16, 24);
        title = TextStyleSizes.sized(textStyle, 14, 20);
        body = TextStyleSizes.sized(textStyle, 12, 16);
        TextStyleSizes.sized(textStyle, 10, 14);
    }
}
