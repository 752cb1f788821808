// Closes an activity with a fade instead of the default window animation.
package uiutils;

import android.app.Activity;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
