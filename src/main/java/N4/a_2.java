// Maps the obfuscated name N4.a_2 (an R8-merged static class; here androidx.compose.ui.res
// StringResources_androidKt) onto the real API, for the decompiled compose code.
package N4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class a_2 {
    private a_2() {
    }

    /** stringResource(id). */
    public static String n(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
