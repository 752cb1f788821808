// The display density the cleanup views scale their strokes by (Screen.density), from the system
// resources' display metrics.
package util;

import android.content.res.Resources;

public final class Screen {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    private Screen() {
    }
}
