package app.init;

import androidx.lifecycle.SavedStateHandle;

/**
 * ViewModel 단위 의존성 컨테이너.
 */
public final class ViewModelComponent implements viewmodel.ViewModelScope, generated.GeneratedMarker {
    public final ApplicationModule applicationModule;
    /**
     * Handed to the view models at indexes 0, 4 and 5.
     */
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

        // Indexes follow field order, so providerN carries index N. ProviderSwitch picks what to
        // build from that number, so reordering these lines swaps view models between fields.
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
}
