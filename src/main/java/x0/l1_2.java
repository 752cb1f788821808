// Maps the obfuscated name x0.l1_2 (androidx.compose.material3 TextKt) onto the real API for the
// decompiled compose code: b = Text(String, ...) with the compiled argument order, in which R8
// left out one of fontStyle/fontWeight/fontFamily (fontStyleOrWeight) and kept the $default
// mask of all 17 parameters.
package x0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import composebridge.Material3Kt;
import kotlin.jvm.functions.Function1;

public final class l1_2 {
    private l1_2() {
    }

    public static void b(String text, Modifier modifier, long color, long fontSize, Object fontStyleOrWeight,
            long letterSpacing, TextDecoration textDecoration, M1.k textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        FontStyle fontStyle = fontStyleOrWeight instanceof FontStyle ? (FontStyle) fontStyleOrWeight : null;
        FontWeight fontWeight = fontStyleOrWeight instanceof FontWeight ? (FontWeight) fontStyleOrWeight : null;
        FontFamily fontFamily = fontStyleOrWeight instanceof FontFamily ? (FontFamily) fontStyleOrWeight : null;
        Material3Kt.text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign == null ? null : textAlign.a, lineHeight, overflow, softWrap, maxLines,
                minLines, onTextLayout, style, defaults, composer, 0, 0);
    }
}
