// The settings pages' preference binder under the decompiled name their fields use (analytics.ScreenLogger
// is app.premium3.SettingsPreferenceBinder, which the fragment component's cachedProvider builds):
// logViewCreated = setupPreferences (the premium header's click: sign in, then the purchase screen; the
// camera-lens and scan-guide rows; the account row), logPreferencesCreated = applySettingsTheme.
package analytics;

import app.premium3.SettingsPreferenceBinder;
import app.settings.SettingsFragment2;

public class ScreenLogger {
    public final SettingsPreferenceBinder binder;

    public ScreenLogger(SettingsPreferenceBinder binder) {
        this.binder = binder;
    }

    public void logViewCreated(SettingsFragment2 fragment) {
        binder.setupPreferences(fragment);
    }

    public void logPreferencesCreated(SettingsFragment2 fragment) {
        binder.applySettingsTheme(fragment);
    }
}
