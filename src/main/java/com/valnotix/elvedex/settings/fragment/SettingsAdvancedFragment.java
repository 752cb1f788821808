/*
 * Shows the advanced settings screen from an XML resource and gives its guide row, keyed
 * settings_advanced_recover_guide, a binder once the view exists. Dependencies arrive on attach:
 * the first onAttach builds a Hilt context wrapper, then inject fills the settings, config and
 * screen logger. onCreatePreferences and onViewCreated both log through that logger, so they rely
 * on attach having run first, which the fragment lifecycle ensures.
 */
package com.valnotix.elvedex.settings.fragment;

import analytics.ScreenLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import base.BaseSettingsFragment;
import app.settings.AdvancedSettingsFragmentInjector;

import com.valnotix.elvedex.settings.preference.GuideViewBinder;

import com.valnotix.elvedex.settings.preference.ViewPreference;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.init.FragmentComponentImpl;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.Objects;

import dagger.hilt.internal.Preconditions;

public final class SettingsAdvancedFragment extends BaseSettingsFragment {
    public ScreenLogger screenLogger;
    public ContextWrapper componentContext;
    /**
     * Set together with the wrapper; while it stays false, getContext reports no context whenever
     * the fragment has no host.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (AdvancedSettingsFragmentInjector) generatedComponent();
            appSettings = component.appSettings();
            appConfig = component.appConfig();
            screenLogger = (ScreenLogger) component.screenLoggerProvider.get();
        }
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach, or after detach while the flag is false, this returns null; otherwise
        // it builds the wrapper if needed and returns it instead of the raw host context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A second attach must come from the activity the existing wrapper already belongs to; a
        // retained instance moving to another activity fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Injection follows the wrapper; the injected flag makes a repeat through the other
        // onAttach overload do nothing.
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get an inflater whose context is wrapped with this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenLogger.logViewCreated(this);
        requireActivity().setTitle(2132018779);
        ViewPreference viewPreference = (ViewPreference) findPreference("settings_advanced_recover_guide");
        // Throws NullPointerException if the preference resource has no row with this key.
        Objects.requireNonNull(viewPreference);
        // The rows already exist here because onCreatePreferences runs before the view is created.
        viewPreference.viewBinder = new GuideViewBinder(10);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // The logger is set by inject, which onAttach has already called.
        screenLogger.logPreferencesCreated(this);
        addPreferencesFromResource(2132279313);
    }
}
