/*
 * Acts as the application-level dependency container. It holds the EmojiLoader whose context field
 * ProviderFactory and ProviderSwitch read, and hands out builders for the activity-retained and
 * service components. Each retained build makes a new SingletonComponent over this module, so the
 * application module is shared while singleton-scoped objects exist once per retained component.
 */
package app.init;

import emoji.EmojiLoader;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Set;

/**
 * Application context 모듈을 보관하는 의존성 컨테이너.
 */
public final class ApplicationModule implements ApplicationComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  public final ApplicationModule self = this;
  /**
   * Its context is the one PresetRepository and SubscriptionCatalog are constructed with.
   */
  public final EmojiLoader applicationContextModule;

  public ApplicationModule(EmojiLoader applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

    // No module asks to disable the fragment getContext() fix, so the set is empty and the fix applies.
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The SavedStateHandleHolder given to the builder is dropped. build() ignores it and
        // passes only this module to the new SingletonComponent.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new SingletonComponent(ApplicationModule.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service is dropped as well, and every build returns a new ServiceComponent, whose
        // class declares no members.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new app.init.ServiceComponent();
            }
        };
    }
}
