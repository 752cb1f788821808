package app.init;

import inject.CachedSource;
import inject.InstanceSource;

/**
 * {@link ProviderFactory} 로 만든 provider 들을 보관하는 의존성 컨테이너.
 */
public final class SingletonComponent implements entrypoints.RetainedComponentEntry, entrypoints.RetainedLifecycleEntry, generated.GeneratedMarker {
    public final SingletonComponent self = this;
    public final ApplicationModule applicationModule;
    public final InstanceSource serviceProvider;
    public final InstanceSource dialogProvider;
    public final InstanceSource repositoryProvider;

    public SingletonComponent(ApplicationModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;

        // Indexes are handed out in field order: serviceProvider gets 0, dialogProvider 1 and
        // repositoryProvider 2. Reordering these lines changes what each provider builds. Each
        // provider is wrapped in CachedSource.
        int providerIndex = 0;
        this.serviceProvider = CachedSource.of(new ProviderFactory(this.applicationModule, providerIndex++));
        this.dialogProvider = CachedSource.of(new ProviderFactory(this.applicationModule, providerIndex++));
        this.repositoryProvider = CachedSource.of(new ProviderFactory(this.applicationModule, providerIndex++));
    }


}
