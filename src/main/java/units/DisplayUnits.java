// The screen density (set from the system display metrics) and dp converted to pixels with it.
package units;

import android.content.res.Resources;

public final class DisplayUnits {
    /** Pixels per dp of the default display. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private DisplayUnits() {
    }

    /** [dp] in pixels, e.g. dp(12) = 36 at density 3. */
    public static float dp(int dp) {
        return dp * density;
    }
}
