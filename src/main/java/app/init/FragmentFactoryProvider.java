package app.init;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Provider;

import app.premium3.OcrScreenTracker;
import app.premium3.SettingsPreferenceBinder;

/**
 * Activity 와 fragment 의존성으로 {@link SettingsPreferenceBinder} 를 만드는 provider.
 */
public final class FragmentFactoryProvider implements Provider {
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
     * activityProvider and the fragment held by the fragment component.
     */
    @Override
    public Object get() {
        return new SettingsPreferenceBinder(
                (FragmentActivity) this.activityComponent.activityProvider.get(),
                this.viewModelFactoryProvider.fragment,
                new OcrScreenTracker(3));
    }
}
