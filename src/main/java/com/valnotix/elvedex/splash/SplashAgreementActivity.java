/*
 * Shows an agreement passed in the starting Intent and hands it back as the activity result when
 * the user backs out. onCreate first runs inject, which performs the framework onCreate and
 * prepares the view-model helper from the lazily created component manager. It then reads the
 * agreement, binds it to the layout and picks a title from its flags. The helper is cleared again
 * in onDestroy.
 */
package com.valnotix.elvedex.splash;

import components.ComponentManager;
import components.ViewModelHelper;

import androidx.databinding.DataBindingUtil;

import app.activity.AgreementItem;
import splashsupport.InjectionListener;

import app.splash.binding.SplashAgreementBindingBase;

import generated.GeneratedComponentManager;

import viewmodels.DefaultViewModelFactories;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashAgreementActivity extends AppCompatActivity implements GeneratedComponentManager {

    public volatile ComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public AgreementItem agreement;
    public SplashAgreementBindingBase binding;
    public ViewModelHelper viewModelHelper;

    public SplashAgreementActivity() {
        addOnContextAvailableListener(new InjectionListener(this, 0));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock, and the second
     * null check under the lock stops two threads from each creating a manager.
     */
    public final ComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * This method calls super.onCreate itself, so onCreate must call it before anything that needs
     * the created activity, such as setContentView.
     */
    public final void inject(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelHelper = getComponentManager().getViewModelHelper();
        if (viewModelHelper.isReady()) {
            viewModelHelper.initialize(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("KEY_AGREEMENT", agreement);
        // setResult has to come before super.onBackPressed, which finishes the activity. The
        // caller then gets result code 2 with the agreement under KEY_AGREEMENT.
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        inject(savedInstanceState);

        try {
            agreement = getIntent().getParcelableExtra("KEY_AGREEMENT");
        } catch (NullPointerException e) {
            throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
        }

        binding = DataBindingUtil.setContentView(this, R.layout.splash_activity_agreement);
        binding.setLifecycleOwner(this);
        binding.setItem(agreement);
        // The buttons act on this screen (the binding's click listeners read it).
        binding.setActivity(this);

        // The title text depends on which agreement flags are set.
        int flags = agreement.flags;
        // Bit 0x1 wins over everything. Otherwise 0x100 and 0x2 together pick the second title,
        // 0x100 alone the third, and 0x2 alone the fourth. With flags 0x100 the masked value is
        // 0x100, not 0x102, so the third branch runs. With flags 0 no branch runs and the layout's
        // own title stays.
        if ((flags & 1) != 0) {
            binding.titleText.setText(2132018975);
        } else if ((flags & 0x102) == 0x102) {
            binding.titleText.setText(2132018976);
        } else if ((flags & 0x100) != 0) {
            binding.titleText.setText(2132018978);
        } else if ((flags & 0x102) != 0) {
            binding.titleText.setText(2132018977);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Checked because the field is set only once inject has run.
        if (viewModelHelper != null) {
            viewModelHelper.clear();
        }
    }
}
