// Missing base of the PIN-lock settings page (SettingsSecureFragment), written from it: a settings page that also holds the PIN state it shows.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import base.BaseSettingsFragment;

public class BasePreferenceFragment extends BaseSettingsFragment {
    // Set by the subclass' inject().
    public PasscodeManager passcodeManager;
    public SharedPreferences settingsHelper;

    /**
     * The host's own context (an activity host is its context). The page builds its Hilt wrapper
     * from super.getContext(); the settings base's wrapping would call back into it without end.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }
}
