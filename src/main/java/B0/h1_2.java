// Maps the obfuscated name B0.h1_2 (androidx.compose.material TextKt) onto the real API for the
// decompiled compose code: a = Text(String, ...) in the compiled argument order, in which R8 left
// out four of the 17 parameters (one of fontStyle/fontWeight/fontFamily is kept: fontStyleOrWeight;
// textDecoration, and two more always left to their defaults), keeping the $default mask of all 17.
package B0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import composebridge.MaterialKt;

public final class h1_2 {
    private h1_2() {
    }

    public static void a(String text, Modifier modifier, long color, long fontSize, Object fontStyleOrWeight,
            long letterSpacing, M1.k textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        Object fontStyle = fontStyleOrWeight instanceof FontWeight || fontStyleOrWeight instanceof FontFamily ? null : fontStyleOrWeight;
        FontWeight fontWeight = fontStyleOrWeight instanceof FontWeight ? (FontWeight) fontStyleOrWeight : null;
        FontFamily fontFamily = fontStyleOrWeight instanceof FontFamily ? (FontFamily) fontStyleOrWeight : null;
        MaterialKt.text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textAlign == null ? null : textAlign.a, lineHeight, overflow, softWrap, maxLines, minLines, style,
                defaults, composer, 0, 0);
    }
}
