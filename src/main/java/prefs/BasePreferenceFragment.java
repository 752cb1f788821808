// Missing base of the PIN-lock settings page (SettingsSecureFragment), written from it: a settings page that also holds the PIN state it shows.
package prefs;

import android.content.SharedPreferences;

import base.BaseSettingsFragment;

public class BasePreferenceFragment extends BaseSettingsFragment {
    // Set by the subclass' inject().
    public PasscodeManager passcodeManager;
    public SharedPreferences settingsHelper;
}
