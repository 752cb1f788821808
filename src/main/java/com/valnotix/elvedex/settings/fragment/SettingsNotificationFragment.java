/*
 * Shows the notification settings from an XML resource and titles the activity from a string
 * resource.
 */
package com.valnotix.elvedex.settings.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.preference.SwitchPreferenceCompat;

import base.BaseSettingsFragment;

import com.valnotix.livedewarp.system.AdConsentHelper;

import java.util.Objects;

/**
 * Notification screen. The advertisement switch gets AdConsentHelper.isKoreanUser
 * each time the preferences are created.
 */
public class SettingsNotificationFragment extends BaseSettingsFragment {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(2132018856);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(2132279316);
        // The lookup must follow addPreferencesFromResource; if the resource lacks this key,
        // requireNonNull throws.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("settings_application_notification_advertisement");
        Objects.requireNonNull(switchPreferenceCompat);
        // With the flag false the switch is shown but disabled, so its value cannot be changed on
        // this screen.
        switchPreferenceCompat.setEnabled(AdConsentHelper.isKoreanUser);
    }
}
