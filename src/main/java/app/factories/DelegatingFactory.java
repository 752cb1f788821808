/*
 * Dagger Provider that returns one dependency chosen by index. Indexes 0 to 3 read an executor or
 * a logger field from an AppEvent; any other index returns an AppComponent's activity as a
 * FragmentActivity. Each value goes through a not-null check before it is returned, so a missing
 * dependency surfaces at get.
 */
package app.factories;

import dagger.internal.Provider;

import app.messaging.AppEvent;

import app.async.AsyncExecutor;

import app.init.AppComponent;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.common.TextSpanUtils;

import app.lockfolder.SettingsLockFolderAmplitudeLogger;

import app.analytics.AmplitudeLogger;

public final class DelegatingFactory implements Provider {
    public final int index;
    /**
     * Must be an AppEvent for indexes 0 to 3 and an AppComponent otherwise; the wrong type throws
     * ClassCastException in get.
     */
    public final Object instance;

    public DelegatingFactory(Object obj, int i) {
        this.index = i;
        this.instance = obj;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Index 0 gives the executor, 1 the settings logger, 2 the main Amplitude logger,
                // and 3 the secondary logger.
                AsyncExecutor asyncExecutor = ((AppEvent) this.instance).asyncExecutor;
                TextSpanUtils.checkProvidesNotNull(asyncExecutor);
                return asyncExecutor;
            case 1:
                SettingsLockFolderAmplitudeLogger settingsLockFolderAmplitudeLogger = ((AppEvent) this.instance).settingsLogger;
                TextSpanUtils.checkProvidesNotNull(settingsLockFolderAmplitudeLogger);
                return settingsLockFolderAmplitudeLogger;
            case 2:
                AmplitudeLogger amplitudeLogger = ((AppEvent) this.instance).amplitudeLogger;
                TextSpanUtils.checkProvidesNotNull(amplitudeLogger);
                return amplitudeLogger;
            case 3:
                AmplitudeLogger amplitudeLogger2 = ((AppEvent) this.instance).secondaryLogger;
                TextSpanUtils.checkProvidesNotNull(amplitudeLogger2);
                return amplitudeLogger2;
            default:
                Activity activity = ((AppComponent) this.instance).activity;
                try {
                    // A non-FragmentActivity makes this cast fail; it is rethrown as
                    // IllegalStateException naming the activity. A null activity passes the cast
                    // and is caught by the check below.
                    activity = (FragmentActivity) activity;
                } catch (ClassCastException e) {
                    throw new IllegalStateException("Expected activity to be a FragmentActivity: " + activity, e);
                }
                // A null activity fails here with the same message Dagger uses for a @Provides
                // method that is not @Nullable.
                if (activity == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return activity;
        }
    }
}
