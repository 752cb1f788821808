/*
 * Builds one object per call, chosen by the index fixed at construction. Index 0 gives a
 * RetainedLifecycleImpl, 1 a DialogState and 2 a PresetRepository over the application context.
 * Caching is left to SingletonComponent's DoubleCheck wrappers.
 */
package app.init;

import app.preset.PresetRepository;

import dialogs.DialogState;

import dagger.internal.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * index 에 따라 {@link SingletonComponent} 가 보관할 객체를 만드는 팩토리.
 */
public final class ProviderFactory implements Provider {
    public final ApplicationModule applicationModule;
    public final int providerIndex;

    public ProviderFactory(ApplicationModule applicationModuleParam, int providerIndex) {
        this.applicationModule = applicationModuleParam;
        this.providerIndex = providerIndex;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                return new RetainedLifecycleImpl();
            case 1:
                return new DialogState();
            case 2:
                return new PresetRepository(applicationModule.applicationContextModule.context);
            default:
                // Any other index, such as 3 or -1, fails with an AssertionError carrying that
                // index.
                throw new AssertionError(this.providerIndex);
        }
    }
}
