// Maps the obfuscated name Y0.p_2 (androidx.compose.ui.graphics ColorKt/CanvasKt, into which the
// shrinker also merged the app's light/dark colour choice) onto the real Compose API.
package Y0;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.CanvasKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.ImageBitmap;

public final class p_2 {
    private p_2() {
    }

    /** Color(long): a packed ARGB long as a Compose colour. */
    public static long e(long color) {
        return ColorKt.Color(color);
    }

    /** Color(int): an ARGB int as a Compose colour. */
    public static long c(int color) {
        return ColorKt.Color(color);
    }

    /** The dark colour while the system is in dark mode, else the light one (a composable call). */
    public static long g(long light, long dark, Composer composer) {
        return DarkThemeKt.isSystemInDarkTheme(composer, 0) ? dark : light;
    }

    /** A Compose canvas drawing into the bitmap. */
    public static Canvas a(ImageBitmap bitmap) {
        return CanvasKt.Canvas(bitmap);
    }
}
