/*
 * Preference screen whose dependencies come from a Hilt fragment component. On attach it builds a
 * wrapped context and injects the preference store and click handler once. onCreatePreferences
 * then backs the preferences with that store. After the view is created, every leaf preference
 * reports clicks to the handler with its key and value, and a scroll listener recolors the top
 * view and status bar.
 */
package app.settings;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;

import app.init.FragmentComponentImpl;
import app.premium3.SettingsClickHandler;

import com.valnotix.livedewarp.system.migration.SettingsDataStore;
import com.valnotix.elvedex.settings.preference.SelectRadioPreference;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public class SettingsFragment2 extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, GeneratedComponentManager<Object> {
    /**
     * Set in inject and wrapped in a SettingsDataStore in onCreatePreferences, so attach must run
     * first.
     */
    public SharedPreferences settingsStore;
    public SettingsClickHandler analytics;
    /**
     * When false and the base context is null, getContext returns null instead of a wrapper.
     */
    public boolean contextInjected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads; componentLock guards its creation.
     */
    public volatile FragmentComponentManager componentHolder;
    /**
     * Both onAttach overloads call inject; this flag turns every call after the first into a
     * no-op.
     */
    public boolean injected = false;
    public ContextWrapper componentContext;

    // Registers this fragment as the click listener of every leaf preference.
    public final void bindPreferenceGroup(PreferenceGroup preferenceGroup) {
        // Nested groups are walked recursively, so only non-group preferences get the listener.
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                bindPreferenceGroup((PreferenceGroup) preference);
            } else {
                preference.setOnPreferenceClickListener(this);
            }
        }
    }

    public void initComponentContext() {
        // Built once, from the first attached base context; later calls keep the same wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsFragment2_GeneratedInjector) generatedComponent();
            settingsStore = component.migrationSource();
            analytics = component.createOptions();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference instanceof SwitchPreferenceCompat) {
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
            // The checked state is sent as the string true or false.
            analytics.onSettingChanged(switchPreferenceCompat.getKey(), switchPreferenceCompat.isChecked() + "");
            // Returning false leaves the click unconsumed for further handling.
            return false;
        } else if (preference instanceof SelectRadioPreference) {
            SelectRadioPreference selectRadioPreference = (SelectRadioPreference) preference;
            analytics.onSettingChanged(selectRadioPreference.key, selectRadioPreference.value);
            return false;
        } else {
            // Other preferences report only their key, with a null value.
            analytics.onSettingChanged(preference.getKey(), null);
            return false;
        }
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null, and null is returned unless contextInjected is
        // set.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once its wrapped context exists, the fragment must not be attached to a different
        // activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the component-wrapped context rather than the plain one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getListView().addOnScrollListener(new StatusBarColorListener(this));
        TypedValue typedValue = new TypedValue();
        // Paints the view with the theme's colorBackground, resolving attribute references.
        requireActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        view.setBackgroundColor(typedValue.data);
        // Done once the view exists, so every leaf then on the screen reports its clicks.
        bindPreferenceGroup(getPreferenceScreen());
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // Preference values are read and written through settingsStore instead of the default
        // shared preferences.
        getPreferenceManager().setPreferenceDataStore(new SettingsDataStore(this.settingsStore));
    }
}
