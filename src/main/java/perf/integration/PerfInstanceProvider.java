/*
 * Assembles a PerfInstance from seven providers. Four DelegatingFactory providers supply the app
 * instance, config, session state and settings, and three SingletonFactory providers supply the
 * remote config manager, gauge collector and session manager. Each get() asks every provider once,
 * in constructor order, and returns a new PerfInstance. Whether the parts are shared between calls
 * depends on the providers.
 */
package perf.integration;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import core.AppInstance;

import deps.DependencyHandle;

import app.factories.DelegatingFactory;
import app.factories.SingletonFactory;

import gauges.GaugeCollector;

import inject.InstanceSource;

import perfstate.SessionState;

public final class PerfInstanceProvider implements InstanceSource {
    public final DelegatingFactory firebaseAppProvider;
    public final DelegatingFactory configProvider;
    public final DelegatingFactory sessionStateProvider;
    public final DelegatingFactory settingsProvider;
    public final SingletonFactory remoteConfigManagerProvider;
    public final SingletonFactory gaugeManagerProvider;
    public final SingletonFactory sessionManagerProvider;

    public PerfInstanceProvider(DelegatingFactory firebaseAppProvider, DelegatingFactory configProvider, DelegatingFactory sessionStateProvider, DelegatingFactory settingsProvider, SingletonFactory remoteConfigManagerProvider, SingletonFactory gaugeManagerProvider, SingletonFactory sessionManagerProvider) {
        this.firebaseAppProvider = firebaseAppProvider;
        this.configProvider = configProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.settingsProvider = settingsProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.gaugeManagerProvider = gaugeManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public Object get() {
        // Each result is cast to the type PerfInstance's constructor takes, so a provider
        // returning another type fails here with ClassCastException before the PerfInstance is
        // built.
        AppInstance app = (AppInstance) firebaseAppProvider.get();
        DependencyHandle config = (DependencyHandle) configProvider.get();
        SessionState sessionState = (SessionState) sessionStateProvider.get();
        DependencyHandle settings = (DependencyHandle) settingsProvider.get();
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager) remoteConfigManagerProvider.get();
        GaugeCollector gaugeManager = (GaugeCollector) gaugeManagerProvider.get();
        SessionManager sessionManager = (SessionManager) sessionManagerProvider.get();
        // The arguments go in the same order as the fields.
        return new PerfInstance(app, config, sessionState, settings, remoteConfigManager, gaugeManager, sessionManager);
    }
}
