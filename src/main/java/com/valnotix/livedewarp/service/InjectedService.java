/*
 * Base for lifecycle-aware services that build a Hilt service component on demand and inject
 * themselves once in onCreate. The subclass constructor passes serviceKind: 0 selects the
 * handwriting-removal entry point and service class, and any other value selects OCR. onCreate
 * depends on generatedComponent, which is the only place the ServiceComponentManager is created.
 */
package com.valnotix.livedewarp.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import handwriting.HandwritingProcessor;

public abstract class InjectedService extends LifecycleService implements GeneratedComponentManager {
    public final int serviceKind;

    /**
     * Volatile, so the double-checked locking in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public InjectedService(int serviceKind) {
        super();
        this.serviceKind = serviceKind;
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        switch (serviceKind) {
            default:
                // Checked once without the lock and again inside it, so two racing threads create
                // only one manager.
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ServiceComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
        }
    }

    @Override
    public void onCreate() {
        // Injects the concrete service once, chosen by serviceKind.
        switch (serviceKind) {
            default:
                if (!this.injected) {
                    this.injected = true;
                    // Both casts throw ClassCastException on a mismatch, so a subclass must pass
                    // the serviceKind that matches its own class.
                    OcrServiceEntryPoint entryPoint = (OcrServiceEntryPoint) generatedComponent();
                    OcrForegroundService service = (OcrForegroundService) this;
                    // getClass() throws NullPointerException if the component is null, so this
                    // line acts as a null check.
                    entryPoint.getClass();
                }
                super.onCreate();
                return;
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    HandwritingRemovalEntryPoint entryPoint = (HandwritingRemovalEntryPoint) generatedComponent();
                    HandwritingRemovalForegroundService service = (HandwritingRemovalForegroundService) this;
                    entryPoint.getClass();
                    service.processor = new HandwritingProcessor();
                }
                super.onCreate();
                return;
        }
    }
}
