/*
 * Base class for a fragment that gets its dependencies from a component: on attach it wraps the
 * host context, lazily builds a component manager, and copies a premium plan action handler from
 * the parent component into the subclass field. Both getContext and the layout inflater hand out a
 * FragmentContextWrapper, so callers see a context tied to this fragment rather than the bare
 * activity. Each onAttach overload calls inject before field injection and checks the injected
 * flag, so the handler is assigned once per instance.
 */
package com.valnotix.livedewarp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.GeneratedComponentManager;

import di.FragmentComponentImpl;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import hiltsupport.FragmentGetContextFix;
import hiltsupport.Preconditions;
import hiltsupport.ViewModelFactories;

public abstract class Hilt_StudentPromotionFragment extends Fragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is first built; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean disableGetContextFix;

    /**
     * Being volatile lets generatedComponent use double-checked creation under
     * componentManagerLock, so concurrent callers share one manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    // Wraps the base context once so injected dependencies resolve against this fragment.
    public final void inject() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the fix enabled and no base context (before attach or after detach), return null
        // instead of building a wrapper around a null context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        inject();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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
        FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameContext = true;
        // A wrapper from an earlier attach must resolve to this same activity; any other activity
        // fails the precondition check below.
        if (!(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            this.injected = true;
            // The casts require the component to be a FragmentComponentImpl and this object to be
            // a StudentPromotionFragment, or a ClassCastException is thrown.
            StudentPromotionFragment_GeneratedInjector studentPromotionFragment_GeneratedInjector = (StudentPromotionFragment_GeneratedInjector) generatedComponent();
            StudentPromotionFragment studentPromotionFragment = (StudentPromotionFragment) this;
            studentPromotionFragment.premiumPlanActionHandler = ((FragmentComponentImpl) studentPromotionFragment_GeneratedInjector).parentComponent.premiumPlanActionHandler();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            StudentPromotionFragment_GeneratedInjector studentPromotionFragment_GeneratedInjector = (StudentPromotionFragment_GeneratedInjector) generatedComponent();
            StudentPromotionFragment studentPromotionFragment = (StudentPromotionFragment) this;
            studentPromotionFragment.premiumPlanActionHandler = ((FragmentComponentImpl) studentPromotionFragment_GeneratedInjector).parentComponent.premiumPlanActionHandler();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call builds a new wrapper around the inflater instead of reusing contextWrapper, so
        // inflated views get a context tied to this fragment.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
