package app.style;

import B1.N_2;

/**
 * Sizes step down by 2 from 16 to 10. Line heights go 24, 20, 16, 14, so the last step is 2.
 */
public abstract class SmallTextStyles {
    public static final N_2 largeStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(16), null, null, 0L, null, Ai.d_2.d(24), null, null, 16646141);

    public static final N_2 mediumStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(14), null, null, 0L, null, Ai.d_2.d(20), null, null, 16646141);

    public static final N_2 smallStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(12), null, null, 0L, null, Ai.d_2.d(16), null, null, 16646141);

    public static final N_2 tinyStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(10), null, null, 0L, null, Ai.d_2.d(14), null, null, 16646141);

}
