// Missing base of the settings pages (com.valnotix.elvedex.settings.fragment), written from its subclasses: holds the injected settings and opens a choice list page for a list row.
package base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.init.FragmentComponentImpl;
import app.settings.SettingsFragment2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class BaseSettingsFragment extends SettingsFragment2 {
    // Set by the subclasses' inject().
    public SharedPreferences appSettings;
    public FirebaseRemoteConfig appConfig;

    /**
     * Hilt fills the inherited fields too; the pages' own inject() sets only theirs, so the base's
     * preference store and click handler are taken from the same component here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (settingsStore == null) {
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            settingsStore = component.migrationSource();
            analytics = component.createOptions();
        }
    }

    /**
     * A list row whose XML names a page (app:fragment) opens that page with its title, key,
     * entries and values as the arguments SettingsSelectFragment reads.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference instanceof ListPreference && preference.getFragment() != null) {
            ListPreference listPreference = (ListPreference) preference;
            Bundle extras = preference.getExtras();
            extras.putCharSequence("KEY_TITLE", listPreference.getTitle());
            extras.putString("KEY_KEY", listPreference.getKey());
            extras.putCharSequenceArray("KEY_ENTRIES", listPreference.getEntries());
            extras.putCharSequenceArray("KEY_VALUES", listPreference.getEntryValues());
        }
        return super.onPreferenceTreeClick(preference);
    }
}
