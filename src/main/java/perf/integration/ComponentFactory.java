/*
 * Builds a component instance from the lookup according to kind. Kinds 0 and 1 return whatever the
 * Performance and Remote Config registrars' static methods return for this qualifier, and every
 * other kind builds a UsageController.
 */
package perf.integration;

import android.content.Context;

import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import core.AppInstance;

import java.util.concurrent.Executor;

import container.ComponentLookup;

import components.InstanceFactory;
import components.Qualifier;

import platform.PlatformInfo;

import usage.UsageConsumer;
import usage.UsageController;

public final class ComponentFactory implements InstanceFactory {
    public final int kind;
    public final Qualifier qualifier;

    public ComponentFactory(Qualifier qualifier, int kind) {
        this.kind = kind;
        this.qualifier = qualifier;
    }

    @Override
    public final Object create(ComponentLookup t) {
        switch (kind) {
            case 0:
                return FirebasePerfRegistrar.b(qualifier, t);
            case 1:
                return RemoteConfigRegistrar.a(qualifier, t);
        }
        // The controller gets the Context, the app instance's key, a provider of UsageConsumer, a
        // deferred PlatformInfo and the Executor registered under this factory's qualifier.
        return new UsageController((Context) t.get(Context.class), ((AppInstance) t.get(AppInstance.class)).getKey(), t.getProvider(Qualifier.of(UsageConsumer.class)), t.getDeferred(PlatformInfo.class), (Executor) t.getQualified(this.qualifier));
    }
}
