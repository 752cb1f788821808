/*
 * Builds one shared base TextStyle when the class loads, as a copy of TextStyle.DEFAULT given
 * PlatformTextStyles.DEFAULT and a LineHeightStyle with CENTER alignment.
 */
package app.textstyle;

import text.span.TextStyle;
import text.style.LineHeightAlignment;
import text.style.LineHeightStyle;

import app.textfield.PlatformTextStyles;

public abstract class BaseTextStyle {
    public static final TextStyle defaultStyle;

    static {
        LineHeightStyle lineHeightStyle = new LineHeightStyle(LineHeightAlignment.CENTER, 0);
        defaultStyle = TextStyle.copy(TextStyle.DEFAULT, 0L, 0L, null, null, 0L, null, 0L, PlatformTextStyles.DEFAULT,
                lineHeightStyle, 15204351);
    }
}
