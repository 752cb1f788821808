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
import base.SettingsDebugFragmentInjector;

import contextfix.GetContextFix;

import di.FragmentComponentImpl;

import hilt.ComponentContextWrapper;
import hilt.ComponentManagers;

import preferencesupport.PreferenceTreeManager;

import util.Checks;

/**
 * Debug screen built in code rather than from a resource. SettingsFragment opens it for the
 * "settings_experimental_debug" key.
 */
public final class SettingsDebugFragment extends BaseSettingsFragment {
    public ScreenLogger screenLogger;
    public ComponentContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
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
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = componentContext;
        Checks.checkState(wrapper == null || ComponentManagers.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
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
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenLogger.logViewCreated(this);
        // A literal title, so it is not localized.
        requireActivity().setTitle("Debug");
    }

    @Override
    public final void y(Bundle savedInstanceState, String rootKey) {
        super.y(savedInstanceState, rootKey);
        screenLogger.logPreferencesCreated(this);
        PreferenceTreeManager preferenceManager = this.b;
        Context context = requireContext();
        // The screen is bound to the preference manager before any row is added.
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.q(preferenceManager);
        Preference resetCountsPreference = new Preference(requireContext(), null);
        // Keys are the only thing that tells these rows apart, because each one is given this
        // fragment in the same way.
        resetCountsPreference.G("settings_debug_reset_counts");
        // Titles are literals, not string resources, so they do not follow the device language.
        resetCountsPreference.J("남은 카운트 리셋");
        resetCountsPreference.e = this;
        screen.O(resetCountsPreference);
        Preference resetOncePreference = new Preference(requireContext(), null);
        resetOncePreference.G("settings_debug_reset_once");
        resetOncePreference.J("다시보지 않음 및 최초 실행 리셋");
        resetOncePreference.e = this;
        screen.O(resetOncePreference);
        // As SwitchPreferenceCompat rows, the two switches keep a boolean under their own key.
        SwitchPreferenceCompat switchPreferenceCompat = new SwitchPreferenceCompat(requireContext(), null);
        switchPreferenceCompat.G("settings_debug_force_premium");
        switchPreferenceCompat.J("강제로 프리미엄 활성화");
        switchPreferenceCompat.e = this;
        screen.O(switchPreferenceCompat);
        SwitchPreferenceCompat switchPreferenceCompat2 = new SwitchPreferenceCompat(requireContext(), null);
        switchPreferenceCompat2.G("settings_debug_ocr_error_timeout_30");
        switchPreferenceCompat2.J("강제로 OCR 타임아웃 30%");
        switchPreferenceCompat2.e = this;
        screen.O(switchPreferenceCompat2);
        z(screen);
    }
}
