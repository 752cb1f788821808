// Maps the obfuscated name x0.o0_2 (androidx.compose.material3 ProgressIndicatorKt) onto the real
// API for the decompiled compose code (R8 reordered the arguments).
package x0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import composebridge.Material3Kt;

public final class o0_2 {
    private o0_2() {
    }

    /** LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap); defaults = its $default mask. */
    public static void d(float progress, int changed, int defaults, long color, long trackColor, Composer composer, Modifier modifier) {
        Material3Kt.linearProgress(progress, modifier, color, trackColor, defaults, composer, 0);
    }

    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap); defaults = its $default mask. */
    public static void b(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, Composer composer,
            int changed, int defaults) {
        Material3Kt.circularProgress(modifier, color, strokeWidth, trackColor, defaults, composer, 0);
    }
}
