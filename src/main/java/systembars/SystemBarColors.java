// Sets the colour of an activity's status and navigation bars.
package systembars;

import android.app.Activity;

public final class SystemBarColors {
    private SystemBarColors() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
