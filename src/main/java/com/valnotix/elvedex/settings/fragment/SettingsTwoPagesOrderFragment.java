/*
 * Shows the two-page order choices through the parent radio list, with a guide row placed ahead of
 * them, and updates the order view from the stored choice whenever a row is clicked.
 */
package com.valnotix.elvedex.settings.fragment;

import android.os.Bundle;

import androidx.preference.Preference;

import androidx.preference.PreferenceDataStore;
import com.valnotix.elvedex.settings.preference.ViewPreference;

import com.valnotix.elvedex.settings.preference.GuideViewBinder;

import java.util.Objects;



import views.TwoPagesOrderView;

public final class SettingsTwoPagesOrderFragment extends SettingsSelectFragment {

    public TwoPagesOrderView orderView;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The preference manager must have a data store, or requireNonNull throws; the order is
        // read before the parent handles the click and defaults to left_first.
        PreferenceDataStore sharedPreferences = getPreferenceManager().getPreferenceDataStore();
        Objects.requireNonNull(sharedPreferences);
        String order = sharedPreferences.getString("settings_camera_two_pages_order", "left_first");
        // Any stored value other than exactly left_first turns left-first off.
        orderView.setLeftFirst("left_first".equals(order));
        super.onPreferenceClick(preference);
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        ViewPreference viewPreference = new ViewPreference(requireContext());
        viewPreference.setLayoutResource(2131558883);
        // Sets the order to -1; an attached adapter resyncs the list.
        viewPreference.setOrder(-1);
        viewPreference.setSelectable(false);
        viewPreference.viewBinder = new GuideViewBinder(this, 9);
        // Added after super built the radio rows; the negative order puts it in front of them.
        getPreferenceScreen().addPreference(viewPreference);
    }
}
