package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.init.FragmentComponentImpl;
import app.share2.DataHolder;

/**
 * Same lifecycle as BaseInjectableSheet, but injection is written inline in each onAttach
 * overload.
 */
public abstract class BaseInjectableDialog extends BottomSheetDialogFragment implements De.b_2 {
    public volatile Be.f_2 componentManager;
    public Be.k componentContext = null;
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void injectContext() {
        if (this.componentContext == null) {
            this.componentContext = new Be.k(super.getContext(), this);
            this.contextInitialized = i8.a_2.f(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        injectContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ai.b_2.g(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        // Double-checked locking on the volatile field; the lock is taken only while
        // componentManager is still null.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Be.f_2(this);
                }
            }
        }
        return this.componentManager.k();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Be.k layoutInflaterContext = this.componentContext;
        boolean sameContext = true;
        // A null componentContext means this is the first attach; otherwise the activity must
        // match the one the context was built for.
        if (layoutInflaterContext != null && Be.f_2.c(layoutInflaterContext) != activity) {
            sameContext = false;
        }
        ck.e_2.g(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        // The injected flag makes injection run once even when both onAttach overloads are
        // invoked.
        if (this.injected) {
            return;
        }
        // Only PromotionsContinuation may extend this class; the cast that follows throws
        // ClassCastException for any other subclass.
        this.injected = true;
        ((PromotionsContinuation) this).dataHolder = new DataHolder(((FragmentComponentImpl) ((PromotionsContinuationInjector) k())).fragment);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PromotionsContinuation) this).dataHolder = new DataHolder(((FragmentComponentImpl) ((PromotionsContinuationInjector) k())).fragment);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new Be.k(onGetLayoutInflater, this));
    }
}
