/*
 * Hooks a bottom-sheet dialog fragment into Hilt for its EmailLoginDialog subclass. Both onAttach
 * overloads first wrap the host context, then call injectFragment. That method fills
 * premiumManager from the activity component's activity and analytics from the fragment, once per
 * instance. The fragment component is built lazily under componentLock, and getContext and
 * onGetLayoutInflater return or use the wrapped context so lookups through it reach the component.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.holder.TaggedHolder;
import app.init.FragmentComponentImpl;
import app.premium3.PremiumPurchaseController;

public abstract class BaseInjectableSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext = null;
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void injectContext() {
        if (this.componentContext == null) {
            // Only the first call builds the wrapper, so it stays bound to the first host context;
            // this is why onAttach(Activity) rejects a different activity.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only while the base context is null and the flag is still false. After
        // injectContext sets the flag true, the cached wrapper outlives the base context.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        injectContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets this unlocked check skip locking once the manager is built, and
        // the second check inside the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper layoutInflaterContext = this.componentContext;
        Preconditions.checkState(layoutInflaterContext == null || FragmentComponentManager.findActivity(layoutInflaterContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Injects the dialog's dependencies once.
    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) generatedComponent();
        // This cast holds only for EmailLoginDialog instances; any other subclass throws
        // ClassCastException here.
        EmailLoginDialog emailLoginDialog = (EmailLoginDialog) this;
        // The purchase controller is built from the activity that the activity component provides,
        // cast to FragmentActivity.
        FragmentActivity dependency = (FragmentActivity) fragmentComponentImpl.getActivityComponent().activityProvider.get();
        emailLoginDialog.premiumManager = new PremiumPurchaseController(dependency);
        emailLoginDialog.analytics = new TaggedHolder(fragmentComponentImpl.getFragment());
    }
}
