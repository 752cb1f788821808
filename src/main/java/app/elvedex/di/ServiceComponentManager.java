/*
 * Lazily creates a service component for a lifecycle service after checking that the service's
 * application provides components. The component is built on the first getValue call and returned
 * as is afterwards.
 */
package app.elvedex.di;

import android.app.Application;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.EntryPoints;
import app.common.ResourceAndStreamHelpers;
import app.data.provider.ValueProvider;
import app.init.ApplicationModule;
import app.init.ServiceComponent;

public final class ServiceComponentManager implements ValueProvider {
    /**
     * Null until the first getValue; set without volatile or a lock, unlike the other component
     * manager.
     */
    public ServiceComponent component;
    public final LifecycleService lifecycleOwner;

    public ServiceComponentManager(LifecycleService service) {
        this.lifecycleOwner = service;
    }

    @Override
    public final Object getValue() {
        if (this.component == null) {
            Object[] objArr = new Object[1];
            Application application = this.lifecycleOwner.getApplication();
            // The application must be a ValueProvider; its class fills the checkState message.
            boolean z = application instanceof ValueProvider;
            objArr[0] = application.getClass();
            ResourceAndStreamHelpers.checkState(z, "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s", objArr);
            ApplicationModule applicationModule = ((ApplicationModule) EntryPoints.get(application, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint.class)).self;
            this.component = new ServiceComponent();
        }
        return this.component;
    }
}
