// Maps the obfuscated name x0.W_2 (androidx.compose.material3 IconKt) onto the real API, for the
// decompiled compose code.
package x0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import composebridge.Material3Kt;

public final class W_2 {
    private W_2() {
    }

    /** Icon(imageVector, contentDescription, modifier, tint); defaults = its $default mask. */
    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        Material3Kt.icon(imageVector, contentDescription, modifier, tint, defaults, composer, 0);
    }
}
