// The stored floating-shutter position, under the name the shutter views call (app.settings.AppPreferences
// is a Kotlin typealias of app.prefs.AppPrefs, which Java can't name): savePosition forwards to AppPrefs.
package app.camera.ui;

import android.graphics.PointF;

import app.prefs.AppPrefs;

public final class AppPreferences {
    public static final AppPreferences instance = new AppPreferences();

    private AppPreferences() {
    }

    /** Stores the shutter's position as fractions of its parent ("x/y", KEY_FLOATING_SHUTTER_POSITION). */
    public static void savePosition(PointF relativePos) {
        AppPrefs.setFloatingShutterPosition(relativePos);
    }
}
