package com.valnotix.elvedex.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.preference.Preference;

import base.SettingsCameraLensFragmentInjector;

import camera.CameraLens;

import com.valnotix.elvedex.settings.preference.SelectRadioPreference;
import com.valnotix.elvedex.settings.preference.ViewPreference;

import contextfix.GetContextFix;

import data.AppSettings;

import di.FragmentComponentImpl;

import hilt.ComponentContextWrapper;
import hilt.ComponentManagers;

import preferencesupport.PreferenceListAdapter;

import app.prefs.AppPrefs;

import tasks.ListSyncTask;

import util.Checks;

import views.CameraLensGuideView;

/**
 * Lens selection list. Rows come from the SettingsSelectFragment arguments, and this class adds
 * guide rows for the ultra-wide lens.
 */
public final class SettingsCameraLensFragment extends SettingsSelectFragment {
    public ComponentContextWrapper componentContext;
    public CameraLensGuideView lensGuideView;
    public AppSettings lensSettings;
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
            // lensSettings and appSettings both come from component.appSettings().
            lensSettings = component.appSettings();
        }
    }

    // Marks the entry of the lens currently in use.
    @Override
    public final boolean hasValue(SelectRadioPreference preference) {
        // Both paths return true, so no lens row is ever dropped. Only the row matching the active
        // lens gets a suffix. For example, NORMAL_LENS with value "normal_lens" gives "title
        // (label)".
        if (AppPrefs.getCameraLens() != CameraLens.NORMAL_LENS || !preference.value.equals("normal_lens")) {
            if (AppPrefs.getCameraLens() != CameraLens.ULTRA_WIDE_ANGLE_LENS || !preference.value.equals("ultra_wide_angle_lens")) {
                return true;
            }
        }
        preference.J(preference.g + " (" + getString(2132018857) + ")");
        return true;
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
    public final void y(Bundle savedInstanceState, String rootKey) {
        super.y(savedInstanceState, rootKey);
        // The guide rows exist only while the ultra-wide lens is active. With any other lens the
        // screen holds just the radio rows.
        if (AppPrefs.getCameraLens() == CameraLens.ULTRA_WIDE_ANGLE_LENS) {
            ViewPreference viewPreference = new ViewPreference(requireContext());
            viewPreference.w1 = 2131558881;
            // Sets the order to -1 and lets an attached adapter resync the list.
            if (-1 != viewPreference.f) {
                viewPreference.f = -1;
                PreferenceListAdapter adapter = viewPreference.y1;
                if (adapter != null) {
                    Handler handler = adapter.handler;
                    ListSyncTask syncTask = adapter.syncRunnable;
                    // Removing the task before posting it leaves at most one pending sync.
                    handler.removeCallbacks(syncTask);
                    handler.post(syncTask);
                }
            }
            viewPreference.H();
            viewPreference.viewBinder = new io.channel.plugin.android.network.a_2(this, 8);
            b.h.O(viewPreference);
            // The second row keeps its order untouched, unlike the first.
            Preference preference = new ViewPreference(requireContext());
            preference.w1 = 2131558884;
            preference.H();
            b.h.O(preference);
        }
    }
}
