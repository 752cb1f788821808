/*
 * Dagger Provider that returns one of three shared instances by index: ConfigStore for 0, the
 * Firebase Performance RemoteConfigManager for 1, and SessionManager for any other index. Each
 * instance passes a not-null check before it is returned.
 */
package app.factories;

import app.common.TextSpanUtils;

import dagger.internal.Provider;

import app.messaging.AppEvent;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigStore;

public final class SingletonFactory implements Provider {
    public final int index;

    /**
     * The module argument is not stored; only the index decides what get returns.
     */
    public SingletonFactory(AppEvent module, int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        // Each call asks the library for its getInstance result instead of caching a reference
        // here.
        switch (this.index) {
            case 0:
                ConfigStore instance = ConfigStore.getInstance();
                TextSpanUtils.checkProvidesNotNull(instance);
                return instance;
            case 1:
                RemoteConfigManager instance2 = RemoteConfigManager.getInstance();
                TextSpanUtils.checkProvidesNotNull(instance2);
                return instance2;
            default:
                SessionManager instance3 = SessionManager.getInstance();
                TextSpanUtils.checkProvidesNotNull(instance3);
                return instance3;
        }
    }
}
