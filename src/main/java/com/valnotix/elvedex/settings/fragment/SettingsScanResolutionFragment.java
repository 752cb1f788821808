/*
 * Shows the scan resolution choices through the parent radio list, adding to each title the
 * capture size it stands for and dropping the medium choice on devices InteropUtils reports as
 * unsupported. Attach builds the Hilt context wrapper and injects settings and config, keeping the
 * settings also as resolutionSettings.
 */
package com.valnotix.elvedex.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;

import app.settings.SettingsScanResolutionFragmentInjector;

import com.valnotix.elvedex.settings.preference.SelectRadioPreference;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.SharedPreferences;

import app.camera.InteropUtils;

import app.init.FragmentComponentImpl;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.listeners.CaptureSizes;

import dagger.hilt.internal.Preconditions;

public class SettingsScanResolutionFragment extends SettingsSelectFragment {
    public ContextWrapper componentContext;
    public SharedPreferences resolutionSettings;
    public boolean disableGetContextFix = false;
    /**
     * Guards inject, which both onAttach overloads call.
     */
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsScanResolutionFragmentInjector) generatedComponent();
            appSettings = component.appSettings();
            appConfig = component.appConfig();
            resolutionSettings = component.appSettings();
        }
    }

    // Appends the output size to each entry; low-end devices get no medium entry.
    @Override
    public final boolean hasValue(SelectRadioPreference preference) {
        Size size;
        // On an unsupported device the high row is labelled with the medium size, the size the
        // medium row would have shown there.
        if (preference.value.equals("high")) {
            if (InteropUtils.INSTANCE.isUnsupportedDevice()) {
                size = CaptureSizes.mediumSize;
            } else {
                size = CaptureSizes.largeSize;
            }
        } else if (preference.value.equals("medium")) {
            if (InteropUtils.INSTANCE.isUnsupportedDevice()) {
                // Returning false keeps this row off the screen, and its title is left unchanged.
                return false;
            }
            size = CaptureSizes.mediumSize;
        } else {
            // Any value other than high or medium is labelled with the small size.
            size = CaptureSizes.smallSize;
        }
        String title = String.valueOf(preference.getTitle());
        // For a 1280 by 720 size the title gains " (1280 × 720)", with a multiplication sign
        // between the numbers.
        String sizeText = " (" + size.getWidth() + " \u00d7 " + size.getHeight() + ")";
        preference.setTitle(title + sizeText);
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
        // Null before attach, or after detach while the flag is false; otherwise returns the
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
        // Re-attaching must be to the same activity as the existing wrapper.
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
}
