/*
 * Shows, as its summary, the name of the enum constant selected for this preference; the enum
 * class is named in a styled attribute and loaded by reflection. Each attach reruns
 * onSetInitialValue, which takes the index from TimerPreferences for the custom-timer key and sets
 * -1 for any other key, and getSummary then turns that index into text.
 */
package com.valnotix.elvedex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import prefs.TimerPreferences;

import com.valnotix.livedewarp.system.migration.SettingsDataStore;

import java.util.Objects;

import com.valnotix.livedewarp.R;

public final class EnumValuePreference extends Preference {

    public Enum[] enumConstants;
    /**
     * -1 makes getSummary fall back to a string resource; any other value indexes enumConstants,
     * so 1 gives the second constant's name.
     */
    public int selectedIndex;

    public EnumValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnumValuePreference, 0, 0);
        try {
            String className = a.getString(0);
            if (className != null) {
                try {
                    Class<?> enumClass = Class.forName(className);
                    enumConstants = (Enum[]) Objects.requireNonNull(enumClass.getEnumConstants());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public final CharSequence getSummary() {
        if (selectedIndex == -1) {
            return getContext().getString(2132018228);
        } else {
            return String.format(enumConstants[selectedIndex].toString());
        }
    }

    @Override
    public final void onAttached() {
        super.onAttached();
        // null is passed because the index is read from the store, not from a default value.
        onSetInitialValue(null);
    }

    @Override
    public final void onClick() {

    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
        Objects.requireNonNull(prefs);
        int index;
        if (!Objects.requireNonNull(getKey()).equals("settings_camera_custom_timer")) {
            index = -1;
        } else {
            Objects.requireNonNull(prefs.backend);
            index = TimerPreferences.customTimerIndex();
        }
        selectedIndex = index;
    }
}
