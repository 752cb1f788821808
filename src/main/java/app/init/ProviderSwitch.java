/*
 * Builds the view model for one fixed index, 0 to 8. It uses the saved state handle and
 * application module of the ViewModelComponent that created it and the repository provider of the
 * singleton component. ViewModelComponent makes one instance per index and registers it under a
 * view model class name, so the case numbers here must line up with that map. For example, index 3
 * is registered under StudentAuthStates, and case 3 builds a StudentAuthStates.
 */
package app.init;

import androidx.lifecycle.SavedStateHandle;

import app.billing.flow.ActivationViewModel;
import app.billing.flow.PremiumPlanViewModel;
import app.billing.flow.PremiumViewModel;
import app.billing.flow.StudentAuthStates;
import app.billing.flow.StudentAuthViewModel;

import app.bookshelf.ExportPresetViewModel;
import app.bookshelf.FilenameViewModel;
import app.bookshelf.PresetEditViewModel;

import app.billing2.BillingConfig;

import app.preset.PresetRepository;

import dagger.internal.Provider;

import app.premium3.CloudSyncSource;
import app.premium3.EditScreenTracker;
import app.premium3.EduPromoAuth;
import app.premium3.SubscriptionCatalog;
import app.premium3.ShareEventLogger;

import share.ShareViewModel;

/**
 * index 에 해당하는 객체를 만드는 provider.
 */
public final class ProviderSwitch implements Provider {
    public final SingletonComponent singletonComponent;
    public final ViewModelComponent viewModelComponent;
    public final int index;

    public ProviderSwitch(SingletonComponent singletonComponentParam, ViewModelComponent viewModelComponentParam, int index) {
        this.singletonComponent = singletonComponentParam;
        this.viewModelComponent = viewModelComponentParam;
        this.index = index;
    }

    /**
     * Each call builds a new object for its index. Only the PresetRepository comes from the singleton
     * component's provider, so every view model that takes one gets it from there.
     */
    @Override
    public Object get() {
        // The component's fields are read up front, so every case uses the same handle and module
        // that this switch's ViewModelComponent holds.
        ViewModelComponent viewModelComponentVal = this.viewModelComponent;
        ApplicationModule applicationModuleVal = viewModelComponentVal.applicationModule;
        SavedStateHandle savedStateHandleVal = viewModelComponentVal.savedStateHandle;
        SingletonComponent singletonComponentVal = this.singletonComponent;
        int indexVal = this.index;
        switch (indexVal) {
            case 0: {
                // filename view model
                EditScreenTracker editScreenTracker = new EditScreenTracker(0);
                // SingletonComponent wraps repositoryProvider in DoubleCheck, so this case and
                // cases 4 and 5 all receive the one PresetRepository of that singleton component.
                PresetRepository repository = (PresetRepository) singletonComponentVal.repositoryProvider.get();
                return new FilenameViewModel(repository, savedStateHandleVal, editScreenTracker);
            }
            case 1: {
                // activation view model
                SubscriptionCatalog subscription = new SubscriptionCatalog(applicationModuleVal.applicationContextModule.context);
                CloudSyncSource cloudSyncSource = CloudSyncSource.INSTANCE;
                return new ActivationViewModel(subscription);
            }
            case 2: {
                // premium plan view model
                CloudSyncSource cloudSyncSource = CloudSyncSource.INSTANCE;
                SubscriptionCatalog subscription = new SubscriptionCatalog(applicationModuleVal.applicationContextModule.context);
                return new PremiumPlanViewModel(cloudSyncSource, subscription);
            }
            case 3: {
                // student auth states
                CloudSyncSource cloudSyncSource = CloudSyncSource.INSTANCE;
                boolean enabled = BillingConfig.enabled;
                return new StudentAuthStates();
            }
            case 4: {
                // preset edit view model
                PresetRepository repository = (PresetRepository) singletonComponentVal.repositoryProvider.get();
                ShareEventLogger shareEventLogger = new ShareEventLogger(0);
                // The argument order differs between view models. Here the logger comes before the
                // saved state handle, while in cases 0 and 5 the handle comes second and the
                // tracker last.
                return new PresetEditViewModel(repository, shareEventLogger, savedStateHandleVal);
            }
            case 5:
                // export Preset view model
                return new ExportPresetViewModel(
                        (PresetRepository) singletonComponentVal.repositoryProvider.get(), savedStateHandleVal,
                        new EditScreenTracker(1));
            case 6:
                // share viewmodel
                return new ShareViewModel(EduPromoAuth.INSTANCE);
            case 7:
                // student auth view model
                return new StudentAuthViewModel(EduPromoAuth.INSTANCE, EduPromoAuth.INSTANCE, EduPromoAuth.INSTANCE);
            case 8:
                // premium view model
                return new PremiumViewModel(CloudSyncSource.INSTANCE);
            default:
                // An index outside 0 to 8 fails with an AssertionError carrying it.
                // ViewModelComponent creates only indexes 0 to 8.
                throw new AssertionError(indexVal);
        }
    }
}
