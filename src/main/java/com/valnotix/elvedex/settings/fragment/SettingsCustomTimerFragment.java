/*
 * Shows the custom timer settings from an XML resource and titles the activity from a string
 * resource, with no injection or screen logging.
 */
package com.valnotix.elvedex.settings.fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseSettingsFragment;

public class SettingsCustomTimerFragment extends BaseSettingsFragment {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(getString(2132018842));
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(2132279315);
    }
}
