package app.style;

import B1.N_2;

/**
 * Each style differs only in size and line height, from caption 18 with 26 down to label 12 with
 * 16; every other argument is the same.
 */
public abstract class TextStyles2 {

    public static final N_2 captionStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(18), null, null, 0L, null, Ai.d_2.d(26), null, null, 16646141);

    public static final N_2 bodyStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(16), null, null, 0L, null, Ai.d_2.d(24), null, null, 16646141);

    public static final N_2 titleStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(14), null, null, 0L, null, Ai.d_2.d(20), null, null, 16646141);

    public static final N_2 labelStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(12), null, null, 0L, null, Ai.d_2.d(16), null, null, 16646141);

    static {
        // The 10/14 style is built but not stored.
        N_2.a(ThemeColors.defaultTextStyle, 0L,
                Ai.d_2.d(10), null, null, 0L, null, Ai.d_2.d(14), null, null, 16646141);
    }
}
