/*
 * Shows the main settings list from an XML resource and handles three of its rows on click: the
 * debug row swaps in the debug screen, the version row copies the app version to the clipboard,
 * and the creators row opens a web page activity. Once the view exists, the version row also shows
 * the version as its summary. Attach builds the Hilt context wrapper and injects the settings,
 * config and screen logger that the create callbacks use.
 */
package com.valnotix.elvedex.settings.fragment;

import analytics.ScreenLogger;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;

import base.BaseSettingsFragment;
import app.settings.SettingsFragmentInjector;

import com.valnotix.elvedex.common.CommonWebActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.init.FragmentComponentImpl;

import feedback.Toasts;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.Objects;

import dagger.hilt.internal.Preconditions;
import app.common.TextSpanUtils;

public final class SettingsFragment extends BaseSettingsFragment {
    public ScreenLogger screenLogger;
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    // Injects the dependencies only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsFragmentInjector) generatedComponent();
            appSettings = component.appSettings();
            appConfig = component.appConfig();
            screenLogger = (ScreenLogger) component.screenLoggerProvider.get();
        }
    }

    public final boolean openDebugScreen(Preference preference) {
        // The literal goes first, so a row without a key simply does not match.
        if (!"settings_experimental_debug".equals(preference.getKey())) {
            return false;
        }
        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
        // The debug fragment replaces whatever is in the container view; the back stack entry lets
        // Back return to this list.
        transaction.replace(2131363483, new SettingsDebugFragment(), null);
        transaction.addToBackStack(null);
        transaction.commit();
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
    public final boolean onPreferenceClick(Preference preference) {
        // The parent handles every click first, before the keys below are checked.
        super.onPreferenceClick(preference);
        String key = preference.getKey();
        if (openDebugScreen(preference)) {
            // Every branch of this method returns false, including the ones that acted on the
            // click.
            return false;
        }
        if (key.equals("settings_information_version")) {
            ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService("clipboard");
            String versionName = "";
            try {
                // The version is looked up again on each click rather than taken from the summary
                // set in onViewCreated.
                versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The version stays empty.
            }
            clipboardManager.setPrimaryClip(ClipData.newPlainText("CLIPBOARD_VERSION", versionName));
            // The last argument is 100 dp converted to pixels.
            Toasts.show(requireContext(), getString(2132018852), TextSpanUtils.dpToPx(100));
            return false;
        }
        if (!key.equals("settings_information_creators")) {
            return false;
        }
        // Both strings passed to createIntent come from string resources.
        startActivity(CommonWebActivity.createIntent(requireContext(), getString(2132018850), getString(2132018849)));
        return false;
    }

    @Override
    public final Context getContext() {
        // Null before attach, or after detach while the flag is false; otherwise returns the
        // wrapper, building it on first use.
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
        // An existing wrapper must belong to the activity now attaching, or this throws.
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
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenLogger.logViewCreated(this);
        requireActivity().setTitle(2132018864);
        Preference versionPreference = findPreference("settings_information_version");
        // Throws NullPointerException if the resource has no version row.
        Objects.requireNonNull(versionPreference);
        String versionName = "";
        try {
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays empty.
        }
        // If the lookup failed, the summary is left empty.
        versionPreference.setSummary(versionName);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        screenLogger.logPreferencesCreated(this);
        addPreferencesFromResource(2132279317);
    }
}
