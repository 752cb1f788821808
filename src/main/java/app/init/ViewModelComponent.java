/*
 * Acts as the dependency container for one SavedStateHandle. It makes nine ProviderSwitch
 * instances, indexes 0 to 8, that share this component's handle and application module plus the
 * given singleton component. It exposes them to Hilt's view model factory as a map from view model
 * class to provider. A provider builds its view model on each get(), so the map itself holds no
 * view models.
 */
package app.init;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * ViewModel 단위 의존성 컨테이너.
 */
public final class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Read by every ProviderSwitch this component makes, which takes the application context from
     * it for SubscriptionCatalog.
     */
    public final ApplicationModule applicationModule;
    public final SavedStateHandle savedStateHandle;
    public final ProviderSwitch provider0;
    public final ProviderSwitch provider1;
    public final ProviderSwitch provider2;
    public final ProviderSwitch provider3;
    public final ProviderSwitch provider4;
    public final ProviderSwitch provider5;
    public final ProviderSwitch provider6;
    public final ProviderSwitch provider7;
    public final ProviderSwitch provider8;

    public ViewModelComponent(
            ApplicationModule applicationModuleParam,
            SingletonComponent singletonComponentParam,
            SavedStateHandle savedStateHandleParam) {
        this.applicationModule = applicationModuleParam;
        this.savedStateHandle = savedStateHandleParam;

        // Indexes are handed out in field order, so provider0 builds case 0 of ProviderSwitch and
        // provider8 builds case 8. Reordering these lines changes which view model each field
        // builds.
        int providerIndex = 0;
        this.provider0 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider1 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider2 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider3 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider4 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider5 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider6 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider7 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
        this.provider8 = new ProviderSwitch(singletonComponentParam, this, providerIndex++);
    }

    // The view models by class name, in the order of the activity component's key set.
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Each call builds a new map sized for the nine entries put below. Every key must name the
        // class its provider builds; for example, provider3 builds a StudentAuthStates under that
        // class's name. LazyClassKeyMap then answers lookups by class name.
        MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(9);
        map.put("app.bookshelf.FilenameViewModel", (Provider) provider0);
        map.put("app.billing.flow.ActivationViewModel", (Provider) provider1);
        map.put("app.billing.flow.PremiumPlanViewModel", (Provider) provider2);
        map.put("app.billing.flow.StudentAuthStates", (Provider) provider3);
        map.put("app.bookshelf.PresetEditViewModel", (Provider) provider4);
        map.put("app.bookshelf.ExportPresetViewModel", (Provider) provider5);
        map.put("share.ShareViewModel", (Provider) provider6);
        map.put("app.billing.flow.StudentAuthViewModel", (Provider) provider7);
        map.put("app.billing.flow.PremiumViewModel", (Provider) provider8);
        return LazyClassKeyMap.of(map.build());
    }

    // No view model is built with assisted arguments.
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
