package com.valnotix.elvedex.crash;

import hilt.HiltViewModelFactory;

import hiltmanager.ComponentManager;
import hiltmanager.SavedStateHelper;

import databinding.BindingInflater;

import listener.ContextAvailableListener;

import hiltcomponent.GeneratedComponentManager;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import data.DataHolder;

import appcompat.AppCompatActivity;

import crashmodel.CrashInfo;

import crashbinding.CrashActivityMainBinding;

public final class CrashMainActivity extends AppCompatActivity implements GeneratedComponentManager {
    public static final int initialFlag;

    /**
     * Volatile so the double-checked lazy creation below publishes a fully built manager to other
     * threads.
     */
    public volatile ComponentManager componentManager;
    public SavedStateHelper savedStateHelper;

    public final Object componentLock;
    public boolean injected;

    public CrashInfo crashInfo;
    public DataHolder dataHolder;

    static {
        initialFlag = 0;
    }

    public CrashMainActivity() {
        componentLock = new Object();
        injected = false;
        // Injection is hooked to context availability, so it happens before onCreate runs.
        addOnContextAvailableListener(new ContextAvailableListener(this, 17));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createInternal(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The lock is taken only while the manager is still null; later calls read the field without
     * locking.
     */
    public final ComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void onCreateInternal(Bundle bundle) {
        // super.onCreate must run before the saved-state helper reads the default view-model
        // creation extras.
        super.onCreate(bundle);
        savedStateHelper = getComponentManager().getSavedStateHelper();
        // Extras are handed over only when the helper reports that it needs them.
        boolean entryPoint = savedStateHelper.needsExtras();
        if (entryPoint) {
            savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onBackPressed() {
        // Leaving this screen ends the whole process instead of returning to the app.
        super.onBackPressed();
        // 그 여기서 종료되는 듯
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInternal(savedInstanceState);
        try {
            // A missing Intent surfaces here as a NullPointerException and is reported as a
            // start-up error.
            this.crashInfo = getIntent().getParcelableExtra("KEY_CRASH_INFO");

        } catch (NullPointerException e) {
            throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
        }

        ((CrashActivityMainBinding) BindingInflater.setContentView(this, R.layout.crash_activity_main))
                .setLifecycleOwner(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the helper's activity reference so it does not hold on to a destroyed activity.
        if (savedStateHelper != null) {
            savedStateHelper.activity = null;
        }
    }
}
