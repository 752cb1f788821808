// Maps the obfuscated name Qa.j_2 (here androidx.compose.ui.res VectorResources_androidKt) onto the
// real API, for the decompiled compose code.
package Qa;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.VectorResources_androidKt;

public final class j_2 {
    private j_2() {
    }

    /** ImageVector.vectorResource(id). */
    public static ImageVector s(int id, int changed, Composer composer) {
        return VectorResources_androidKt.vectorResource(ImageVector.Companion, id, composer, changed);
    }
}
