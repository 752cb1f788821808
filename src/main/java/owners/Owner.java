package owners;

import androidx.lifecycle.SavedStateHandle;

import app.init.ApplicationModule;
import app.init.SingletonComponent;
import app.init.ViewModelComponent;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builder of the view model component: it collects the view model's SavedStateHandle and builds a
 * ViewModelComponent under the application and activity-retained components it was made with.
 */
public final class Owner implements ViewModelComponentBuilder {
    public final ApplicationModule applicationModule;
    public final SingletonComponent singletonComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public Owner(ApplicationModule applicationModule, SingletonComponent singletonComponent, boolean unused) {
        this.applicationModule = applicationModule;
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // Both are set by the view model factory before build; a missing one is a wiring error.
        if (savedStateHandle == null) {
            throw new IllegalStateException(SavedStateHandle.class.getCanonicalName() + " must be set");
        }
        if (viewModelLifecycle == null) {
            throw new IllegalStateException(ViewModelLifecycle.class.getCanonicalName() + " must be set");
        }
        return new ViewModelComponent(applicationModule, singletonComponent, savedStateHandle);
    }
}
