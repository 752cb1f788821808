/*
 * Retains a singleton component and a saved-state holder with the view model; when it is cleared,
 * the retained lifecycle is looked up through the component's entry point and told to dispatch its
 * cleared callbacks.
 */
package app.elvedex.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.init.SingletonComponent;

public final class ComponentViewModel extends ViewModel {
    public final SingletonComponent componentBuilder;
    public final SavedStateHandleHolder holder;

    public ComponentViewModel(SingletonComponent obj, SavedStateHandleHolder obj2) {
        this.componentBuilder = obj;
        this.holder = obj2;
    }

    @Override
    public final void onCleared() {
        // super.onCleared runs first, then the lifecycle from serviceProvider dispatches
        // onCleared.
        super.onCleared();
        ((RetainedLifecycleImpl) ((SingletonComponent) EntryPoints.get(this.componentBuilder, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class)).serviceProvider.get()).dispatchOnCleared();
    }
}
