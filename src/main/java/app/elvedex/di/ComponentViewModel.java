package app.elvedex.di;

import androidx.lifecycle.ViewModel;

import app.common.PreferenceStore;
import app.init.SingletonComponent;
import retained.ClearableLifecycle;

public final class ComponentViewModel extends ViewModel {
    public final SingletonComponent componentBuilder;
    public final SavedStateHolder holder;

    public ComponentViewModel(SingletonComponent obj, SavedStateHolder obj2) {
        this.componentBuilder = obj;
        this.holder = obj2;
    }

    @Override
    public final void onCleared() {
        // The superclass runs its cleanup first. Then the lifecycle object held through this
        // component is told that it was cleared.
        super.onCleared();
        ((ClearableLifecycle) ((SingletonComponent) PreferenceStore.get(this.componentBuilder, InputStateHolder.class)).lifecycleProvider.get()).notifyCleared();
    }
}
