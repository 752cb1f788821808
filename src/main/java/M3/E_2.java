// Maps the obfuscated name M3.E_2 (here androidx.compose.ui.res ColorResources_androidKt) onto the
// real API, for the decompiled compose code.
package M3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

public final class E_2 {
    private E_2() {
    }

    /** colorResource(id) as a packed Color. */
    public static long b(int id, Composer composer) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
