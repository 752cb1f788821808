// Maps the obfuscated name N3.y_2 (here androidx.compose.ui.res PainterResources_androidKt) onto
// the real API, for the decompiled compose code.
package N3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class y_2 {
    private y_2() {
    }

    /** painterResource(id). */
    public static Painter t(int id, int changed, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, changed);
    }
}
