/*
 * Empties the shared SurveyCooldown.shownCache whenever the observed lifecycle owner emits
 * ON_STOP; every other lifecycle event is ignored.
 */
package com.valnotix.livedewarp.system;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class CacheClearOnStopObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event state) {
        if (state == Lifecycle.Event.ON_STOP) {
            SurveyCooldown.shownCache.clear();
        }
    }
}
