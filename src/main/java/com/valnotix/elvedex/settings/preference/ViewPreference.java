/*
 * A preference whose row is filled by an outside ViewBinder and whose click may run a Kotlin
 * callback, both set through public fields after construction.
 */
package com.valnotix.elvedex.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import view.ViewBinder;

public final class ViewPreference extends Preference {

    public ViewBinder viewBinder;

    /** Run when the row is clicked (the premium header's sign-in, say); null: the row only reports the click. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> clickListener;

    @Override
    protected void onClick() {
        // The callback runs after the superclass's click handling.
        super.onClick();
        if (clickListener != null) {
            clickListener.invoke();
        }
    }

    public ViewPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    public ViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPreference(Context context) {
        super(context, null);
    }

    public ViewPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // The binder runs after the superclass binding, so its changes to the row come last; a
        // null binder leaves the row as the superclass bound it.
        super.onBindViewHolder(holder);

        if (viewBinder != null) {
            viewBinder.bind(holder);
        }
    }
}
