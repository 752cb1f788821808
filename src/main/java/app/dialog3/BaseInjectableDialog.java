/*
 * Hooks a bottom-sheet dialog fragment into Hilt. It wraps the host context in a component-aware
 * wrapper, builds the fragment component lazily under componentLock, and injects a DataHolder into
 * the PromotionsContinuation subclass once per instance. Either onAttach overload creates the
 * wrapper before injecting, and getContext and onGetLayoutInflater hand that wrapper out.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.init.FragmentComponentImpl;
import app.share2.DataHolder;

public abstract class BaseInjectableDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext = null;
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void injectContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null comes back only while the base context is null and the flag is still false. Once
        // injectContext has set the flag true, the cached wrapper is returned even after the base
        // context is gone.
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
        // The outer check skips the lock once the manager exists, and the inner check stops two
        // threads from each building a manager.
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
        boolean sameContext = true;
        // A wrapper left by an earlier attach must resolve to this same activity; attaching to a
        // different activity fails the state check.
        if (layoutInflaterContext != null && FragmentComponentManager.findActivity(layoutInflaterContext) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        if (this.injected) {
            return;
        }
        // The flag is set before the DataHolder is built, so a later attach returns early. The
        // cast that follows works only when this is a PromotionsContinuation, and throws
        // ClassCastException otherwise.
        this.injected = true;
        ((PromotionsContinuation) this).dataHolder = new DataHolder(((FragmentComponentImpl) ((PromotionsContinuationInjector) generatedComponent())).fragment);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PromotionsContinuation) this).dataHolder = new DataHolder(((FragmentComponentImpl) ((PromotionsContinuationInjector) generatedComponent())).fragment);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
