/*
 * Shows a seek bar whose positions are the constants of an enum class named in a styled attribute,
 * with an optional tinted icon and a text label of the chosen constant. The constructor loads the
 * constants by reflection and caps the bar at the last index. onSetInitialValue, onBindViewHolder
 * and setValue read or write the position only for the key settings_camera_custom_timer, reading
 * through TimerPreferences and writing through PreferenceStore; any other key stays at index 0.
 * The data store must be a SettingsDataStore, and valueView, captured while binding, is the label
 * that setValue refreshes.
 */
package com.valnotix.elvedex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import prefs.TimerPreferences;

import com.valnotix.livedewarp.system.migration.SettingsDataStore;


import java.util.Objects;

import app.common.PreferenceStore;

import com.valnotix.livedewarp.R;

public class EnumSeekBarPreference extends SeekBarPreference {

    public TextView valueView;
    /**
     * Null when the attribute is missing or the class is not found; otherwise each bar position is
     * an index into this array.
     */
    public Enum[] enumConstants;
    public final int iconResId;
    public final boolean showValue;

    /**
     * Stays 0 when no constants load, giving setMax(0); an enum of four constants gives 3, so
     * positions run 0 to 3.
     */
    public int maxIndex;

    public EnumSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnumSeekBarPreference, 0, 0);
        try {
            String className = a.getString(0);
            if (className != null) {
                try {
                    Class<?> enumClass = Class.forName(className);
                    // getEnumConstants gives null for a class that is not an enum, which
                    // requireNonNull turns into an exception thrown out of the constructor, since
                    // only ClassNotFoundException is caught.
                    enumConstants = (Enum[]) Objects.requireNonNull(enumClass.getEnumConstants());
                    maxIndex = enumConstants.length - 1;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Both final fields are set inside the try so each is assigned exactly once; a missing
            // icon attribute gives 0, which onBindViewHolder treats as no icon.
            showValue = a.getBoolean(2, true);
            iconResId = a.getResourceId(1, 0);
        } finally {
            a.recycle();
        }

        setLayoutResource(2131558887);
        // the seek bar spans the enum constants, but never goes below the minimum
        // Listeners are notified only when the range really changed.
        setMax(maxIndex);
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // The parsed default is never read back, since onSetInitialValue ignores defaultValue and
        // takes the index from the store.
        return a.getInt(index, 0);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
        Objects.requireNonNull(prefs);
        int index;
        if (!Objects.requireNonNull(getKey()).equals("settings_camera_custom_timer")) {
            index = 0;
        } else {
            Objects.requireNonNull(prefs.backend);
            index = TimerPreferences.customTimerIndex();
        }
        // Goes through the overridden setValue, so the index is written back and the label
        // refreshed if the row is already bound.
        setValue(index);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // SeekBarPreference's own binding reads androidx's seekbar_value view, which this layout
        // lacks (it throws), so the row's title is bound here.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        if (showValue) {
            valueView = (TextView) holder.findViewById(2131363444);
            if (valueView != null) {
                SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
                Objects.requireNonNull(prefs);
                int index;
                if (!Objects.requireNonNull(getKey()).equals("settings_camera_custom_timer")) {
                    index = 0;
                } else {
                    Objects.requireNonNull(prefs.backend);
                    index = TimerPreferences.customTimerIndex();
                }
                // For a stored index of 2 the label shows the third constant's toString.
                Enum e = enumConstants[index];
                valueView.setText(e.toString());
            }
        }

        ImageView iconView = (ImageView) holder.findViewById(2131363002);
        if (iconView != null) {
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
                iconView.setColorFilter(getContext().getResources().getColor(2131100156, null));
            }
        }

        SeekBar seekBar = (SeekBar) holder.findViewById(2131363440);
        if (seekBar != null) {
            seekBar.setMax(getMax());
            SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
            Objects.requireNonNull(prefs);
            int position = 0;
            if (Objects.requireNonNull(getKey()).equals("settings_camera_custom_timer")) {
                Objects.requireNonNull(prefs.backend);
                position = TimerPreferences.customTimerIndex();
            }
            seekBar.setProgress(position);
            seekBar.setOnSeekBarChangeListener(new EnumSeekBarChangeListener(this));
        }
    }

    @Override
    public final void setValue(int index) {
        // super.setValue is not called: the index is persisted only for the custom-timer key,
        // under KEY_CAMERA_CUSTOM_TIMER with an asynchronous apply, and for any other key only the
        // label changes.
        SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
        Objects.requireNonNull(prefs);
        if (Objects.requireNonNull(getKey()).equals("settings_camera_custom_timer")) {
            Objects.requireNonNull(prefs.backend);
            // loads the camera settings before the timer is stored
            TimerPreferences settings = TimerPreferences.INSTANCE;
            PreferenceStore.getPreferences().edit().putInt("KEY_CAMERA_CUSTOM_TIMER", index).apply();
        }
        // valueView is null before the first bind, or when showValue is false, so earlier calls
        // only store the index.
        if (valueView != null) {
            valueView.setText(enumConstants[index].toString());
        }
    }
}
