/*
 * Shows the camera lens choices through the parent radio list and marks the entry matching the
 * lens AppPrefs reports. When the reported lens is the ultra-wide one, two extra non-selectable
 * rows are added after the parent has built the list: a guide row with a binder, placed first, and
 * a plain layout row. Attach builds the Hilt context wrapper and injects settings and config,
 * storing the settings also as lensSettings.
 */
package com.valnotix.elvedex.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.preference.Preference;

import app.settings.SettingsCameraLensFragmentInjector;

import model.LensRecommendation;

import com.valnotix.elvedex.settings.preference.GuideViewBinder;
import com.valnotix.elvedex.settings.preference.SelectRadioPreference;
import com.valnotix.elvedex.settings.preference.ViewPreference;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.SharedPreferences;

import app.init.FragmentComponentImpl;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.prefs.AppPrefs;


import dagger.hilt.internal.Preconditions;

import views.CameraLensGuideView;

public final class SettingsCameraLensFragment extends SettingsSelectFragment {
    public ContextWrapper componentContext;
    public CameraLensGuideView lensGuideView;
    public SharedPreferences lensSettings;
    /**
     * Read from the host when the wrapper is built; while false, getContext yields null with no
     * host.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsCameraLensFragmentInjector) generatedComponent();
            appSettings = component.appSettings();
            appConfig = component.appConfig();
            lensSettings = component.appSettings();
        }
    }

    // Marks the entry of the lens currently in use.
    @Override
    public final boolean hasValue(SelectRadioPreference preference) {
        // Trace: with NORMAL_LENS stored and value normal_lens, both parts of the first test are
        // false, so the outer block is skipped and the title is marked; with value
        // ultra_wide_angle_lens, the first test is true and the second (lens not ultra-wide) is
        // also true, so the row returns unchanged.
        if (AppPrefs.getCameraLens() != LensRecommendation.NORMAL_LENS || !preference.value.equals("normal_lens")) {
            if (AppPrefs.getCameraLens() != LensRecommendation.ULTRA_WIDE_ANGLE_LENS || !preference.value.equals("ultra_wide_angle_lens")) {
                // Rows that don't match the current lens keep their title but are still shown.
                return true;
            }
        }
        // The parent calls hasValue once per row before adding it, so a title gets at most one
        // suffix.
        preference.setTitle(preference.getTitle() + " (" + getString(2132018857) + ")");
        return true;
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
        // Null before attach, or after detach while the flag is false; otherwise the wrapper is
        // built on demand and returned.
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
        // Re-attaching must target the same activity as the existing wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // The lens is read when the screen is built, after super has already added the radio rows.
        if (AppPrefs.getCameraLens() == LensRecommendation.ULTRA_WIDE_ANGLE_LENS) {
            ViewPreference viewPreference = new ViewPreference(requireContext());
            viewPreference.setLayoutResource(2131558881);
            // Sets the order to -1; an attached adapter resyncs the list.
            viewPreference.setOrder(-1);
            viewPreference.setSelectable(false);
            // This binder is given the fragment along with its number.
            viewPreference.viewBinder = new GuideViewBinder(this, 8);
            getPreferenceScreen().addPreference(viewPreference);
            // With no order set, this row goes after the rows already on the screen.
            Preference preference = new ViewPreference(requireContext());
            preference.setLayoutResource(2131558884);
            preference.setSelectable(false);
            getPreferenceScreen().addPreference(preference);
        }
    }
}
