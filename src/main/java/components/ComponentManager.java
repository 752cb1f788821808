// Maps the decompiled Hilt activity manager name components.ComponentManager onto dagger.hilt.android.internal.managers.ActivityComponentManager; getViewModelHelper() wraps its SavedStateHandleHolder.
package components;

import android.app.Activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public class ComponentManager extends ActivityComponentManager {
    private ViewModelHelper viewModelHelper;

    public ComponentManager(Activity activity) {
        super(activity);
    }

    /** The holder of the activity's SavedStateHandle extras (one per manager). */
    public final synchronized ViewModelHelper getViewModelHelper() {
        if (viewModelHelper == null) {
            viewModelHelper = new ViewModelHelper(getSavedStateHandleHolder());
        }
        return viewModelHelper;
    }
}
