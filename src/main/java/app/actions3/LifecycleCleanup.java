package app.actions3;

import androidx.lifecycle.B_2;

public final class LifecycleCleanup implements androidx.lifecycle.h_2 {
    public final ScreenTracker registry;
    public final TrackedScreen key;

    public LifecycleCleanup(ScreenTracker screenTracker, TrackedScreen trackedScreen) {
        this.registry = screenTracker;
        this.key = trackedScreen;
    }

    /**
     * Drops the screen from the tracker once its owner is destroyed, so entries do not outlive it.
     */
    @Override
    public final void onDestroy(B_2 owner) {
        this.registry.trackedScreens.remove(this.key);
    }
}
