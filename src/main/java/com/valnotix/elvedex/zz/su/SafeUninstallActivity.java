/*
 * Sets up the safe-uninstall screen. It registers a context-ready listener at construction,
 * creates its component manager lazily, supplies view-model creation extras in onCreate and then
 * inflates the data-bound layout. The component-manager handling follows the same steps as
 * CustomMenuActivity.
 */
package com.valnotix.elvedex.zz.su;

import managers.ComponentManager;
import managers.SavedStateHolder;

import androidx.databinding.DataBindingUtil;

import components.ComponentHolder;

import zzbinding.SuActivitySafeUninstallBinding;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import uninstall.UninstallHost;

import apps.AppListAdapter;

import com.valnotix.elvedex.zz.R;

import compat.BaseActivity;

import listeners.ContextReadyListener;

import viewmodels.ViewModelFactories;

public final class SafeUninstallActivity extends BaseActivity implements UninstallHost, ComponentHolder {
    public AppListAdapter appListAdapter;
    public SuActivitySafeUninstallBinding binding;
    /**
     * Set in injectOnCreate. It stays null if the activity is destroyed before that, hence the
     * check in onDestroy.
     */
    public SavedStateHolder componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Declared volatile so a manager built under the lock is seen fully initialised by threads
     * that skip the lock.
     */
    public volatile ComponentManager componentManagerCache;
    public boolean injected = false;
    /** Set by the injector (ActivityInjector kind 12). */
    public Object activityController;
    public boolean pending;

    public SafeUninstallActivity() {
        // The listener runs once a context is available, before onCreate.
        addOnContextAvailableListener(new ContextReadyListener(this, 12));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // The first null check avoids locking once the manager exists; the second keeps two
        // threads from both creating one.
        if (this.componentManagerCache == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new ComponentManager((Activity) this);
                }
            }
        }
        return this.componentManagerCache;
    }

    public final void injectOnCreate(Bundle bundle) {
        // The superclass create runs before the holder is fetched.
        super.onCreate(bundle);
        SavedStateHolder holder = getComponentManager().getSavedStateHolder();
        this.componentManager = holder;
        // Extras are given to the holder only when it reports itself invalid.
        if (holder.isInvalid()) {
            this.componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        injectOnCreate(bundle);
        SuActivitySafeUninstallBinding inflated = DataBindingUtil.setContentView(this, R.layout.su_activity_safe_uninstall);
        this.binding = inflated;
        // With the activity as lifecycle owner, the binding observes LiveData only while the
        // activity is active.
        inflated.setLifecycleOwner(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHolder holder = this.componentManager;
        if (holder != null) {
            // Drops the extras reference when the activity is destroyed.
            holder.extras = null;
        }
    }
}
