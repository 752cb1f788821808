/*
 * Defines fifteen named type-scale styles: five groups (display, headline, title, body and label)
 * of three sizes each. All are built once, at class load, from BaseTextStyle.defaultStyle. Each is
 * a copy of that base with its own size, weight, font, tracking and line height from
 * TextStyleTokens. The other arguments are 0 or null, and the same final mask value is passed each
 * time. Because they are static finals set in one initializer, the first use of this class also
 * loads BaseTextStyle and TextStyleTokens.
 */
package app.textstyle;

import text.span.TextStyle;

public abstract class TextStyleDefaults {
    public static final TextStyle displayLarge;
    public static final TextStyle displayMedium;
    public static final TextStyle displaySmall;
    public static final TextStyle headlineLarge;
    public static final TextStyle headlineMedium;
    public static final TextStyle headlineSmall;
    public static final TextStyle titleLarge;
    public static final TextStyle titleMedium;
    public static final TextStyle titleSmall;
    public static final TextStyle bodyLarge;
    public static final TextStyle bodyMedium;
    public static final TextStyle bodySmall;
    public static final TextStyle labelLarge;
    public static final TextStyle labelMedium;
    public static final TextStyle labelSmall;

    static {
        // All fifteen copies start from this one base, so a change to BaseTextStyle shifts every
        // style in any field the tokens do not set.
        TextStyle textStyle = BaseTextStyle.defaultStyle;

        // Argument order for every call below: base, 0, size, weight, font, tracking, null, line
        // height, null, null, then the shared mask. Only the five token arguments differ between
        // calls.
        displayLarge = TextStyle.copy(textStyle, 0, TextStyleTokens.displayLargeSize, TextStyleTokens.displayLargeWeight,
                TextStyleTokens.displayLargeFont, TextStyleTokens.displayLargeTracking, null,
                TextStyleTokens.displayLargeLineHeight, null, null, 16645977);

        // Built exactly like displayLarge but with the medium display tokens. Swapping in a token
        // from another group would change only this one style.
        displayMedium = TextStyle.copy(textStyle, 0, TextStyleTokens.displayMediumSize, TextStyleTokens.displayMediumWeight,
                TextStyleTokens.displayMediumFont, TextStyleTokens.displayMediumTracking, null,
                TextStyleTokens.displayMediumLineHeight, null, null, 16645977);

        // Smallest of the display group; its size and line height come from the displaySmall
        // tokens, not from the group above.
        displaySmall = TextStyle.copy(textStyle, 0, TextStyleTokens.displaySmallSize, TextStyleTokens.displaySmallWeight,
                TextStyleTokens.displaySmallFont, TextStyleTokens.displaySmallTracking, null,
                TextStyleTokens.displaySmallLineHeight, null, null, 16645977);

        // Headline group: the same argument layout, reading the headline tokens. Only those token
        // values make the three headline styles differ.
        headlineLarge = TextStyle.copy(textStyle, 0, TextStyleTokens.headlineLargeSize, TextStyleTokens.headlineLargeWeight,
                TextStyleTokens.headlineLargeFont, TextStyleTokens.headlineLargeTracking, null,
                TextStyleTokens.headlineLargeLineHeight, null, null, 16645977);

        // Medium headline; like every entry, it keeps the base's platform style and centered line
        // height because those arguments are null here.
        headlineMedium = TextStyle.copy(textStyle, 0, TextStyleTokens.headlineMediumSize, TextStyleTokens.headlineMediumWeight,
                TextStyleTokens.headlineMediumFont, TextStyleTokens.headlineMediumTracking, null,
                TextStyleTokens.headlineMediumLineHeight, null, null, 16645977);

        // Small headline, built from the headlineSmall tokens in the same argument slots.
        headlineSmall = TextStyle.copy(textStyle, 0, TextStyleTokens.headlineSmallSize, TextStyleTokens.headlineSmallWeight,
                TextStyleTokens.headlineSmallFont, TextStyleTokens.headlineSmallTracking, null,
                TextStyleTokens.headlineSmallLineHeight, null, null, 16645977);

        // Title group: the same layout again. Each style needs all five of its own tokens, or it
        // takes another size's metrics.
        titleLarge = TextStyle.copy(textStyle, 0, TextStyleTokens.titleLargeSize, TextStyleTokens.titleLargeWeight,
                TextStyleTokens.titleLargeFont, TextStyleTokens.titleLargeTracking, null,
                TextStyleTokens.titleLargeLineHeight, null, null, 16645977);

        // Medium title, reading only titleMedium tokens.
        titleMedium = TextStyle.copy(textStyle, 0, TextStyleTokens.titleMediumSize, TextStyleTokens.titleMediumWeight,
                TextStyleTokens.titleMediumFont, TextStyleTokens.titleMediumTracking, null,
                TextStyleTokens.titleMediumLineHeight, null, null, 16645977);

        // Small title, reading only titleSmall tokens.
        titleSmall = TextStyle.copy(textStyle, 0, TextStyleTokens.titleSmallSize, TextStyleTokens.titleSmallWeight,
                TextStyleTokens.titleSmallFont, TextStyleTokens.titleSmallTracking, null,
                TextStyleTokens.titleSmallLineHeight, null, null, 16645977);

        // Body group. The three body styles share the base and the mask and differ only in the
        // body tokens passed here.
        bodyLarge = TextStyle.copy(textStyle, 0, TextStyleTokens.bodyLargeSize, TextStyleTokens.bodyLargeWeight,
                TextStyleTokens.bodyLargeFont, TextStyleTokens.bodyLargeTracking, null,
                TextStyleTokens.bodyLargeLineHeight, null, null, 16645977);

        // Medium body, reading only bodyMedium tokens.
        bodyMedium = TextStyle.copy(textStyle, 0, TextStyleTokens.bodyMediumSize, TextStyleTokens.bodyMediumWeight,
                TextStyleTokens.bodyMediumFont, TextStyleTokens.bodyMediumTracking, null,
                TextStyleTokens.bodyMediumLineHeight, null, null, 16645977);

        // Small body, reading only bodySmall tokens.
        bodySmall = TextStyle.copy(textStyle, 0, TextStyleTokens.bodySmallSize, TextStyleTokens.bodySmallWeight,
                TextStyleTokens.bodySmallFont, TextStyleTokens.bodySmallTracking, null,
                TextStyleTokens.bodySmallLineHeight, null, null, 16645977);

        // Label group, last in the initializer. All three use the same argument pattern as the
        // display group.
        labelLarge = TextStyle.copy(textStyle, 0, TextStyleTokens.labelLargeSize, TextStyleTokens.labelLargeWeight,
                TextStyleTokens.labelLargeFont, TextStyleTokens.labelLargeTracking, null,
                TextStyleTokens.labelLargeLineHeight, null, null, 16645977);

        // Medium label, reading only labelMedium tokens.
        labelMedium = TextStyle.copy(textStyle, 0, TextStyleTokens.labelMediumSize, TextStyleTokens.labelMediumWeight,
                TextStyleTokens.labelMediumFont, TextStyleTokens.labelMediumTracking, null,
                TextStyleTokens.labelMediumLineHeight, null, null, 16645977);

        // Small label, reading only labelSmall tokens. It is assigned last, so every static field
        // is set before the class can be used.
        labelSmall = TextStyle.copy(textStyle, 0, TextStyleTokens.labelSmallSize, TextStyleTokens.labelSmallWeight,
                TextStyleTokens.labelSmallFont, TextStyleTokens.labelSmallTracking, null,
                TextStyleTokens.labelSmallLineHeight, null, null, 16645977);
    }
}
