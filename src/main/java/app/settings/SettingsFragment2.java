package app.settings;

import Be.k;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;

import app.init.FragmentComponentImpl;
import app.premium3.SettingsClickHandler;

import com.valnotix.livedewarp.system.migration.LegacyMigration;
import com.valnotix.elvedex.settings.preference.SelectRadioPreference;

import g3.s_2;

/**
 * Preference fragment that builds its dependency component lazily and reports preference clicks
 * through the analytics handler.
 */
public class SettingsFragment2 extends s_2 implements g3.j_2, De.b_2 {
    public Ce.a_2 settingsStore;
    public SettingsClickHandler analytics;
    public boolean contextInjected = false;
    public final Object componentLock = new Object();
    public volatile Be.f_2 componentHolder;
    public boolean injected = false;
    public k componentContext;

    // Registers this fragment as the click listener of every leaf preference.
    public final void bindPreferenceGroup(PreferenceGroup preferenceGroup) {
        for (int i = 0; i < preferenceGroup.G1.size(); i++) {
            Preference preference = preferenceGroup.R(i);
            // A group gets no listener itself; its children are walked instead, at any depth.
            if (preference instanceof PreferenceGroup) {
                bindPreferenceGroup((PreferenceGroup) preference);
            } else {
                preference.e = this;
            }
        }
    }

    /**
     * Creates the wrapped context only once, so later calls change neither it nor contextInjected.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new k(super.getContext(), this);
            contextInjected = i8.a_2.f(super.getContext());
        }
    }

    /**
     * The injected flag makes injection run only once, although both onAttach overloads call it.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) (SettingsFragment2_GeneratedInjector) k();
            settingsStore = component.migrationSource();
            analytics = component.settingsClickHandler();
        }
    }

    @Override
    public boolean g(Preference preference) {
        // Switches report F1 as text, radio items report their key and selected value, and any
        // other preference reports its key with null. Every branch returns false.
        if (preference instanceof SwitchPreferenceCompat) {
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
            analytics.onSettingChanged(switchPreferenceCompat.o, switchPreferenceCompat.F1 + "");
            return false;
        } else if (preference instanceof SelectRadioPreference) {
            SelectRadioPreference selectRadioPreference = (SelectRadioPreference) preference;
            analytics.onSettingChanged(selectRadioPreference.itemKey, selectRadioPreference.selectedValue);
            return false;
        } else {
            analytics.onSettingChanged(preference.o, null);
            return false;
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and none was injected. Otherwise the
        // wrapped context is created if needed and returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ai.b_2.g(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        // Double-checked locking builds the holder at most once, and the volatile field makes the
        // finished holder visible to other threads.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new Be.f_2(this);
                }
            }
        }
        return componentHolder.k();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Per the message, a repeated attach must come with the same activity, so retained
        // fragments are not supported.
        ck.e_2.g(componentContext == null || Be.f_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return onGetLayoutInflater.cloneInContext(new k(onGetLayoutInflater, this));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        c.addOnScrollListener(new StatusBarColorListener(this));
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so data holds the color value and not a resource
        // reference.
        requireActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        view.setBackgroundColor(typedValue.data);
        bindPreferenceGroup(b.h);
    }

    @Override
    public void y(Bundle bundle, String str) {
        // Relies on settingsStore, which is only set once inject has run.
        b.d = new LegacyMigration(this.settingsStore);
    }
}
