package app.init;

import androidx.fragment.app.N_2;

import inject.InstanceSource;

import app.premium3.OcrScreenTracker;
import app.premium3.SettingsPreferenceBinder;

/**
 * Activity 와 fragment 의존성으로 {@link SettingsPreferenceBinder} 를 만드는 provider.
 */
public final class FragmentFactoryProvider implements InstanceSource {
    public final AppComponent activityComponent;
    public final FragmentComponentImpl viewModelFactoryProvider;

    public FragmentFactoryProvider(
            AppComponent activityComponentParam,
            FragmentComponentImpl viewModelFactoryProviderParam) {
        this.activityComponent = activityComponentParam;
        this.viewModelFactoryProvider = viewModelFactoryProviderParam;
    }

    /**
     * Builds a new SettingsPreferenceBinder on every call. It shares the activity component's
     * viewModelFactories and the fragment held by the fragment component.
     */
    @Override
    public Object get() {
        return new SettingsPreferenceBinder(
                (N_2) this.activityComponent.viewModelFactories.get(),
                this.viewModelFactoryProvider.fragment,
                new OcrScreenTracker(3));
    }
}
