/*
 * Builds a single-choice list from fragment arguments: a title, one shared preference key, and
 * parallel arrays of display entries and stored values. Each entry becomes a radio row, and
 * subclasses override hasValue to relabel a row or, by returning false, leave it out.
 */
package com.valnotix.elvedex.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceScreen;

import base.BaseSettingsFragment;

import com.valnotix.elvedex.settings.preference.SelectRadioPreference;

import androidx.preference.PreferenceManager;

public class SettingsSelectFragment extends BaseSettingsFragment {

    public String key;

    public CharSequence[] entries;

    public CharSequence title;

    public CharSequence[] values;

    public boolean hasValue(SelectRadioPreference preference) {
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // title is filled in onCreatePreferences, which the preference fragment runs before its
        // view exists.
        requireActivity().setTitle(this.title);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // requireArguments throws if there are no arguments; entries and values must both be
        // present, and values needs at least as many items as entries.
        Bundle requireArguments = requireArguments();
        this.title = requireArguments.getCharSequence("KEY_TITLE");
        this.key = requireArguments.getString("KEY_KEY");
        this.entries = requireArguments.getCharSequenceArray("KEY_ENTRIES");
        this.values = requireArguments.getCharSequenceArray("KEY_VALUES");
        PreferenceManager preferenceManager = getPreferenceManager();
        Context context = requireContext();
        PreferenceScreen screen = preferenceManager.createPreferenceScreen(context);
        for (int i = 0; i < this.entries.length; i++) {
            SelectRadioPreference selectRadioPreference = new SelectRadioPreference(getContext(), null, 0);
            selectRadioPreference.initAttributes(null);
            selectRadioPreference.key = this.key;
            // Every row shares one key; only the value differs, and entries[i] and values[i]
            // describe the same choice.
            selectRadioPreference.value = this.values[i];
            selectRadioPreference.setTitle(this.entries[i]);
            // hasValue sees the row after its key, value and title are set, so it can read the
            // value and edit the title.
            if (hasValue(selectRadioPreference)) {
                screen.addPreference(selectRadioPreference);
            }
        }
        setPreferenceScreen(screen);
    }
}
