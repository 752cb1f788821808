/*
 * Holds three memoized providers built from ProviderFactory, exists once per activity-retained
 * build in ApplicationModule, and builds an AppComponent for each activity. Activity components
 * receive this component and the application module, so every activity component it builds reaches
 * the same memoized providers.
 */
package app.init;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * {@link ProviderFactory} 로 만든 provider 들을 보관하는 의존성 컨테이너.
 */
public final class SingletonComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final SingletonComponent self = this;
    public final ApplicationModule applicationModule;
    public final Provider serviceProvider;
    public final Provider dialogProvider;
    public final Provider repositoryProvider;

    public SingletonComponent(ApplicationModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;

        // Indexes are handed out in field order: serviceProvider gets 0, dialogProvider 1 and
        // repositoryProvider 2. Reordering these lines changes what each provider builds. Each
        // provider is wrapped in DoubleCheck.
        int providerIndex = 0;
        // DoubleCheck.provider memoizes: the first get() builds the object through
        // ProviderFactory, and later calls from any thread return that same object.
        this.serviceProvider = DoubleCheck.provider((Provider) new ProviderFactory(this.applicationModule, providerIndex++));
        this.dialogProvider = DoubleCheck.provider((Provider) new ProviderFactory(this.applicationModule, providerIndex++));
        this.repositoryProvider = DoubleCheck.provider((Provider) new ProviderFactory(this.applicationModule, providerIndex++));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder. build() uses the activity last passed to activity(), or
        // null if none was, and creates a new AppComponent on each call.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activityParam) {
                this.activity = activityParam;
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new AppComponent(applicationModule, SingletonComponent.this, activity);
            }
        };
    }

    /**
     * Because serviceProvider is memoized, every call returns the same RetainedLifecycleImpl for
     * this component.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // serviceProvider (index 0) builds the activity-retained lifecycle.
        return (ActivityRetainedLifecycle) serviceProvider.get();
    }
}
