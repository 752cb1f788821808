/*
 * A list preference that shows its own summary text, taken from a styled attribute, in a text view
 * of the row and hides that view when the text is empty. Every constructor ends in initAttributes
 * with the same style arguments given to the superclass, and clicks do nothing, so the row never
 * opens ListPreference's choice dialog.
 */
package com.valnotix.elvedex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.valnotix.livedewarp.R;

public final class SelectPreference extends ListPreference {

    public CharSequence summaryText;

    public SelectPreference(Context context) {
        super(context, null);
        initAttributes(null, 0, 0);
    }

    public SelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public SelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initAttributes(attrs, defStyleAttr, 0);
    }

    public SelectPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    public final void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SelectPreference, defStyleAttr, defStyleRes);
        summaryText = a.getText(0);
        a.recycle();
    }

    @Override
    public final void onAttached() {
        super.onAttached();
        // ListPreference.onSetInitialValue with null re-reads the persisted value, with no
        // default, on each attach.
        onSetInitialValue(null);
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // Runs after super so this text and visibility are the last ones set on that view.
        super.onBindViewHolder(holder);
        TextView summaryView = (TextView) holder.itemView.findViewById(2131362822);
        if (summaryView != null) {
            summaryView.setText(summaryText);
            // isEmpty is true for both null and "", so a missing attribute hides the view.
            summaryView.setVisibility(TextUtils.isEmpty(summaryText) ? View.GONE : View.VISIBLE);
        }
    }
}
