// Maps the obfuscated name L7.a_2 (here androidx.compose.foundation ImageKt) onto the real API, for
// the decompiled compose code. The changed and $default ints are those of the full Image(...)
// signature; b is the form in which R8 left out alignment, contentScale and alpha (always left to
// their defaults there).
package L7;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;

public final class a_2 {
    private a_2() {
    }

    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter). */
    public static void a(Painter painter, String contentDescription, Modifier modifier, Alignment alignment,
            ContentScale contentScale, float alpha, ColorFilter colorFilter, Composer composer, int changed, int defaults) {
        ImageKt.Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults);
    }

    /** Image(imageVector, contentDescription, modifier, colorFilter). */
    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, ColorFilter colorFilter,
            Composer composer, int changed, int defaults) {
        ImageKt.Image(imageVector, contentDescription, modifier, null, null, 0f, colorFilter, composer, changed,
                defaults | 0x38);
    }
}
