// The app's default SharedPreferences under the name the cleanup screen uses (util.Prefs.get()):
// the same store as prefs.Prefs.get().
package util;

import android.content.SharedPreferences;

public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences get() {
        return prefs.Prefs.INSTANCE.get();
    }
}
