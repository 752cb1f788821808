/*
 * One option of a radio-style choice: each row holds a store key and the value it stands for, both
 * from styled attributes. Binding reads the key's current string from the SettingsDataStore and
 * shows the row's widget frame only when it equals this row's value; a click stores this row's
 * value under the key and notifies the hierarchy so the rows rebind.
 */
package com.valnotix.elvedex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.valnotix.livedewarp.system.migration.SettingsDataStore;

import java.util.Objects;

import com.valnotix.livedewarp.R;

public final class SelectRadioPreference extends Preference {

    /**
     * Rows given the same key form one group, since each click overwrites that one entry.
     */
    public CharSequence key;
    public CharSequence value;

    public SelectRadioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SelectRadioPreference, 0, 0);
        key = a.getText(0);
        value = a.getText(1);
        a.recycle();

        // use custom layout
        setLayoutResource(2131558885);
        setWidgetLayoutResource(2131558890);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
        Objects.requireNonNull(prefs);
        // With nothing stored the read gives null, so no row of the group shows as selected.
        String valueByKey = prefs.getString(key.toString(), null);
        ViewGroup widgetFrame = (ViewGroup) holder.itemView.findViewById(android.R.id.widget_frame);
        // Example: if the key holds "b", only the row whose value is "b" shows its frame.
        widgetFrame.setVisibility(value.equals(valueByKey) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick() {
        SettingsDataStore prefs = (SettingsDataStore) getPreferenceDataStore();
        Objects.requireNonNull(prefs);
        prefs.putString(key.toString(), value.toString());
        // The attached list resyncs (rapid clicks merge into one resync), which rebinds every row
        // so all options update.
        notifyHierarchyChanged();
    }

    public SelectRadioPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
