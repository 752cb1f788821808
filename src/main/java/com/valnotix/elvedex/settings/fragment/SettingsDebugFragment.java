/*
 * Builds a debug screen entirely in code: two plain action rows and two switches, each with a
 * fixed key and a Korean title, all using this fragment as their click listener. No XML resource
 * is read; the finished screen is installed with setPreferenceScreen. Attach builds the Hilt
 * context wrapper and injects the settings, config and screen logger, and both onCreatePreferences
 * and onViewCreated log through that logger.
 */
package com.valnotix.elvedex.settings.fragment;

import analytics.ScreenLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import base.BaseSettingsFragment;
import app.settings.SettingsDebugFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.init.FragmentComponentImpl;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.preference.PreferenceManager;

import dagger.hilt.internal.Preconditions;

public final class SettingsDebugFragment extends BaseSettingsFragment {
    public ScreenLogger screenLogger;
    public ContextWrapper componentContext;
    /**
     * Taken from the host along with the wrapper; while false, getContext gives null when there is
     * no host.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            // Set before the component is read, so a re-entry during injection would not inject
            // twice.
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsDebugFragmentInjector) generatedComponent();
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
        // Null before attach, or after detach while the flag is false; otherwise the lazily built
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The check fails if an existing wrapper belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both overloads lead here; only the first call injects.
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenLogger.logViewCreated(this);
        // The title is a literal rather than a string resource, so it is not localized.
        requireActivity().setTitle("Debug");
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        screenLogger.logPreferencesCreated(this);
        PreferenceManager preferenceManager = getPreferenceManager();
        Context context = requireContext();
        // requireContext goes through the overridden getContext, so the screen is built on the
        // wrapper; it throws if the fragment has no host.
        PreferenceScreen screen = preferenceManager.createPreferenceScreen(context);
        Preference resetCountsPreference = new Preference(requireContext(), null);
        resetCountsPreference.setKey("settings_debug_reset_counts");
        resetCountsPreference.setTitle("남은 카운트 리셋");
        // Clicks go to this fragment's onPreferenceClick, where the key is what tells the rows
        // apart.
        resetCountsPreference.setOnPreferenceClickListener(this);
        screen.addPreference(resetCountsPreference);
        Preference resetOncePreference = new Preference(requireContext(), null);
        resetOncePreference.setKey("settings_debug_reset_once");
        resetOncePreference.setTitle("다시보지 않음 및 최초 실행 리셋");
        resetOncePreference.setOnPreferenceClickListener(this);
        screen.addPreference(resetOncePreference);
        SwitchPreferenceCompat switchPreferenceCompat = new SwitchPreferenceCompat(requireContext(), null);
        switchPreferenceCompat.setKey("settings_debug_force_premium");
        switchPreferenceCompat.setTitle("강제로 프리미엄 활성화");
        switchPreferenceCompat.setOnPreferenceClickListener(this);
        screen.addPreference(switchPreferenceCompat);
        SwitchPreferenceCompat switchPreferenceCompat2 = new SwitchPreferenceCompat(requireContext(), null);
        switchPreferenceCompat2.setKey("settings_debug_ocr_error_timeout_30");
        switchPreferenceCompat2.setTitle("강제로 OCR 타임아웃 30%");
        switchPreferenceCompat2.setOnPreferenceClickListener(this);
        screen.addPreference(switchPreferenceCompat2);
        // Installs the built screen, replacing any screen set before.
        setPreferenceScreen(screen);
    }
}
