package app.style;

import B1.N_2;

/**
 * Size and line height pairs are 24 and 34, 20 and 28, and 18 and 24.
 */
public abstract class HeaderTextStyles {

    public static final N_2 headerStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(24), null, null, 0L, null, Ai.d_2.d(34), null, null, 16646141);

    public static final N_2 subtitleStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(20), null, null, 0L, null, Ai.d_2.d(28), null, null, 16646141);

    public static final N_2 footerStyle = N_2.a(ThemeColors.defaultTextStyle, 0L,
            Ai.d_2.d(18), null, null, 0L, null, Ai.d_2.d(24), null, null, 16646141);

}
