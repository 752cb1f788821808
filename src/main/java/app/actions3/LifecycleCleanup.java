/*
 * Lifecycle observer that removes its key from the ScreenTracker's trackedScreens when the
 * observed owner is destroyed, so the entry does not outlive its owner.
 */
package app.actions3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCleanup implements DefaultLifecycleObserver {
    public final ScreenTracker registry;
    public final TrackedScreen key;

    public LifecycleCleanup(ScreenTracker screenTracker, TrackedScreen trackedScreen) {
        this.registry = screenTracker;
        this.key = trackedScreen;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.registry.trackedScreens.remove(this.key);
    }
}
