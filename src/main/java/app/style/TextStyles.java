package app.style;

import B1.N_2;

public abstract class TextStyles {
    public static final N_2 headline;
    public static final N_2 title;
    public static final N_2 body;

    static {
        // Reading this field runs ThemeColors' static initializer first. If that initializer
        // reaches back into TextStyles, it will see these fields still null.
        N_2 textStyle = ThemeColors.defaultStyle;
        headline = N_2.a(textStyle, 0L, Ai.d_2.d(16), null, null, 0L, null, Ai.d_2.d(24), null, null, 16646141);
        title = N_2.a(textStyle, 0L, Ai.d_2.d(14), null, null, 0L, null, Ai.d_2.d(20), null, null, 16646141);
        body = N_2.a(textStyle, 0L, Ai.d_2.d(12), null, null, 0L, null, Ai.d_2.d(16), null, null, 16646141);
        N_2.a(textStyle, 0L, Ai.d_2.d(10), null, null, 0L, null, Ai.d_2.d(14), null, null, 16646141);
    }
}
