/*
 * Acts as the per-activity dependency container. It sets fields on activities, hands out builders
 * for fragment and view components, and supplies the class-name key set that Hilt's view model
 * factory reads. SingletonComponent's activity builder creates it with the application module, the
 * singleton component and the activity. It passes the first two on unchanged to every fragment
 * component and view model factory owner it creates. The activity provider made in the constructor
 * is the single source of the activity for shareLinkHelper and for FragmentFactoryProvider, which
 * reads it through this component.
 */
package app.init;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AmplitudeLogger;
import analytics.LibraryAmplitudeLogger;
import analytics.SearchAmplitudeLogger;
import com.valnotix.livedewarp.system.AnalyticsScreen;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import app.factories.DelegatingFactory;

import di.SingletonProvider;
import dagger.internal.Provider;

import owners.Owner;

import app.premium3.ShareEventLogger;
import app.premium3.ShareLinkTaskImpl;

import com.valnotix.livedewarp.activity.CameraActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ExportDocxActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ExportPdfActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ExportTxtActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ExportZipActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.FilteredPageListActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.HandwritingRemovalActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.ImportImageActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.LibraryActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.OcrProgressActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.PptpSampleActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.PresetEditActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.PresetSettingsActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.SearchActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.SplashActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.StorageManagementActivity_GeneratedInjector;
import com.valnotix.livedewarp.activity.TextViewerActivity_GeneratedInjector;

/**
 * Activity 단위의 dependency container.
 */
public final class AppComponent
        implements CameraActivity_GeneratedInjector,
                   ExportDocxActivity_GeneratedInjector,
                   ExportPdfActivity_GeneratedInjector,
                   ExportPdfPrepareActivity_GeneratedInjector,
                   ExportTxtActivity_GeneratedInjector,
                   ExportZipActivity_GeneratedInjector,
                   FilteredPageListActivity_GeneratedInjector,
                   HandwritingRemovalActivity_GeneratedInjector,
                   ImportImageActivity_GeneratedInjector,
                   LibraryActivity_GeneratedInjector,
                   OcrProgressActivity_GeneratedInjector,
                   PptpSampleActivity_GeneratedInjector,
                   PresetEditActivity_GeneratedInjector,
                   PresetSettingsActivity_GeneratedInjector,
                   SearchActivity_GeneratedInjector,
                   SplashActivity_GeneratedInjector,
                   StorageManagementActivity_GeneratedInjector,
                   TextViewerActivity_GeneratedInjector,
                   app.settings.SettingsMainInjector,
                   app.activity.SplashAgreementInjector,
                   app.ssg.SsgMigrationInjector,
                   app.translate.SubmitInjector,
                   app.feedback.FeedbackMainInjector,
                   app.backup.BackupInjector,
                   app.backup.RestoreInjector,
                   app.premium.PremiumMyTicketsInjector,
                   app.premium.PremiumPlanInfoInjector,
                   app.premium.PremiumPurchaseInjector,
                   app.premium.StudentAuthInjector,
                   app.custommenu.CustomMenuInjector,
                   app.cleanup.CleanupMainInjector,
                   app.uninstall.SafeUninstallInjector,
                   app.elmetor.ElmeTorMainInjector,
                   app.elmetor.ElmeTorServerInjector,
                   app.crash.CrashMainInjector,
                   app.crop.CropMainInjector,
                   app.sharelink.ShareLinkCreateInjector,
                   app.sharelink.ShareLinkEditInjector,
                   app.sharelink.ShareLinkManageInjector,
                   app.sharelink.ShareLinkViewInjector,
                   com.valnotix.elvedex.ssg.SSGMigrationActivity_GeneratedInjector,
                   com.valnotix.elvedex.translate.SubmitActivity_GeneratedInjector,
                   pages.PageListInjector,
                   pages.PageDetailInjector,
                   capture.CaptureScreenInjector,
                   base.BaseScreenInjector,
                   search.SearchScreenInjector,
                   export.ExportScreenInjector,
                   editor.EditorScreenInjector,
                   editor.CropScreenInjector,
                   editor.FilterScreenInjector,
                   editor.PreviewScreenInjector,
                   folders.FolderScreenInjector,
                   folders.FolderPickerInjector,
                   ocr.OcrScreenInjector,
                   store.StoreScreenInjector,
                   store.PlanScreenInjector,
                   store.CouponScreenInjector,
                   store.PurchaseScreenInjector,
                   sharing.ShareScreenInjector,
                   presets.PresetScreenInjector,
                   translate.TranslateScreenInjector,
                   onboarding.OnboardingScreenInjector,
                   account.AccountScreenInjector,
                   ActivityComponent,
                   DefaultViewModelFactories.ActivityEntryPoint,
                   FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                   ViewComponentManager.ViewComponentBuilderEntryPoint,
                   GeneratedComponent {
    public final AppComponent component = this;
    // Passed unchanged into every FragmentComponentImpl and Owner this component builds, so all of
    // them read the same application-level objects as this activity component.
    public final ApplicationModule applicationModule;
    public final SingletonComponent singletonComponent;
    public final Activity activity;
    public final Provider activityProvider;

    public AppComponent(
            ApplicationModule applicationModuleParam,
            SingletonComponent singletonComponentParam,
            Activity activityParam) {
        this.applicationModule = applicationModuleParam;
        this.singletonComponent = singletonComponentParam;
        this.activity = activityParam;

        // activityProvider is this one SingletonProvider, set up once per component over a
        // DelegatingFactory given this component and the argument 4. Both shareLinkHelper and
        // FragmentFactoryProvider call get() on it and cast the result to FragmentActivity, so
        // whatever it yields must be a FragmentActivity for either of them to work.
        DelegatingFactory delegatingFactory = new DelegatingFactory(this, 4);
        SingletonProvider builder = new SingletonProvider();
        builder.instance = SingletonProvider.UNINITIALIZED;
        builder.delegate = delegatingFactory;
        this.activityProvider = builder;
    }

    // Builds a fresh key map and factory on every call and caches neither, so two calls return two
    // distinct factories over equal keys. The nine names match, one for one and in the same order,
    // the keys of ViewModelComponent.getHiltViewModelMap, which supplies the provider that builds
    // each class.
    public DefaultViewModelFactories.InternalFactoryFactory buildViewModelFactory() {
        // The checked size and the builder's capacity are both 9, one per put below. Because the
        // value is a constant 9, the check always passes.
        checkSize(9, "expectedSize");
        MapBuilder<String, Boolean> keys = MapBuilder.newMapBuilder(9);
        // Keys are the view models' class names, which the factory looks classes up by.
        // Key strings are used exactly as written. A typo here is a different key and raises no
        // error.
        keys.put("app.bookshelf.FilenameViewModel", Boolean.TRUE);
        keys.put("app.billing.flow.ActivationViewModel", Boolean.TRUE);
        keys.put("app.billing.flow.PremiumPlanViewModel", Boolean.TRUE);
        keys.put("app.billing.flow.StudentAuthStates", Boolean.TRUE);
        keys.put("app.bookshelf.PresetEditViewModel", Boolean.TRUE);
        keys.put("app.bookshelf.ExportPresetViewModel", Boolean.TRUE);
        keys.put("share.ShareViewModel", Boolean.TRUE);
        keys.put("app.billing.flow.StudentAuthViewModel", Boolean.TRUE);
        keys.put("app.billing.flow.PremiumViewModel", Boolean.TRUE);
        // LazyClassKeyMap keeps the string keys and matches lookups by a class's name, so building
        // this map loads none of the listed classes. The Owner gets the same application module
        // and singleton component that this activity component holds.
        DefaultViewModelFactories.InternalFactoryFactory factory =
                DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                        LazyClassKeyMap.of(keys.build()),
                        new Owner(
                                this.applicationModule,
                                this.singletonComponent,
                                false));
        return factory;
    }

    // Each call makes a new ShareLinkTaskImpl over this component's activityProvider.
    public ShareLinkTaskImpl shareLinkHelper() {
        // activityProvider must return a FragmentActivity, or this cast throws ClassCastException.
        ShareLinkTaskImpl factory =
                new ShareLinkTaskImpl(
                        (FragmentActivity) this.activityProvider.get(),
                        new ShareEventLogger(1));
        // The ShareLinkTaskImpl's logger is constructed with 1, a different argument from the 0
        // that ProviderSwitch gives the preset edit view model's ShareEventLogger.
        return factory;
    }

    // The keys are non-negative sizes; a negative one is a wiring error.
    private static void checkSize(int size, String name) {
        if (size < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + size);
        }
    }

    // Each call returns a new factory from buildViewModelFactory, so a caller that wants to reuse
    // one factory has to keep the returned object itself.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return buildViewModelFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder. fragment() records the fragment and returns the builder
        // for chaining. build() uses whatever was recorded last, which is null if fragment() was
        // never called, and passes this activity component along with the application module and
        // singleton component.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragmentParam) {
                this.fragment = fragmentParam;
                return this;
            }

            @Override
            public FragmentComponent build() {
                // The application module and singleton component are the same objects this
                // activity component was built with, so fragment components share them with the
                // activity.
                return new FragmentComponentImpl(applicationModule, singletonComponent, AppComponent.this, fragment);
            }
        };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // The view passed to view() is dropped and the builder is returned unchanged, so every
        // view component is a new ServiceComponent, whose class has no members, whatever view
        // asked. ServiceComponent implements the view component interfaces as well as the service
        // ones, which lets it be returned as a ViewComponent here.
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(android.view.View view) {
                return this;
            }

            @Override
            public ViewComponent build() {
                return new ServiceComponent();
            }
        };
    }

    // The activities' injected fields: each gets its screen's Amplitude logger.
    @Override public void injectCameraActivity(com.valnotix.livedewarp.activity.CameraActivity activity) {}
    // An empty inject method leaves the activity's fields as they are. Only the methods with
    // bodies below assign anything.
    @Override public void injectExportDocxActivity(com.valnotix.livedewarp.activity.ExportDocxActivity activity) {}
    @Override public void injectExportPdfActivity(com.valnotix.livedewarp.activity.ExportPdfActivity activity) {}
    @Override public void injectExportPdfPrepareActivity(com.valnotix.livedewarp.activity.ExportPdfPrepareActivity activity) {}
    @Override public void injectExportTxtActivity(com.valnotix.livedewarp.activity.ExportTxtActivity activity) {}
    @Override public void injectExportZipActivity(com.valnotix.livedewarp.activity.ExportZipActivity activity) {}
    @Override public void injectFilteredPageListActivity(com.valnotix.livedewarp.activity.FilteredPageListActivity activity) {}
    // Two loggers are set, one for the DL screen and one for the handwriting removal screen. Each
    // call creates new ones, so injecting the same activity twice replaces the earlier loggers.
    @Override public void injectHandwritingRemovalActivity(com.valnotix.livedewarp.activity.HandwritingRemovalActivity activity) {
        activity.dlLogger = new AmplitudeLogger(AnalyticsScreen.DL);
        activity.handwritingRemovalAmplitudeLogger = new AmplitudeLogger(AnalyticsScreen.HANDWRITING_REMOVAL);
    }
    @Override public void injectImportImageActivity(com.valnotix.livedewarp.activity.ImportImageActivity activity) {}
    // The library and search screens get their own logger classes, built with no arguments, rather
    // than an AmplitudeLogger given a screen value.
    @Override public void injectLibraryActivity(com.valnotix.livedewarp.activity.LibraryActivity activity) {
        activity.libraryAmplitudeLogger = new LibraryAmplitudeLogger();
    }
    @Override public void injectOcrProgressActivity(com.valnotix.livedewarp.activity.OcrProgressActivity activity) {}
    @Override public void injectPptpSampleActivity(com.valnotix.livedewarp.activity.PptpSampleActivity activity) {}
    @Override public void injectPresetEditActivity(com.valnotix.livedewarp.activity.PresetEditActivity activity) {}
    // Built with the filename preset settings screen value, so its events are tied to that screen.
    @Override public void injectPresetSettingsActivity(com.valnotix.livedewarp.activity.PresetSettingsActivity activity) {
        activity.filenamePresetSettingsAmplitudeLogger = new AmplitudeLogger(AnalyticsScreen.FILENAME_PRESET_SETTINGS);
    }
    @Override public void injectSearchActivity(com.valnotix.livedewarp.activity.SearchActivity activity) {
        activity.searchAmplitudeLogger = new SearchAmplitudeLogger();
    }
    @Override public void injectSplashActivity(com.valnotix.livedewarp.activity.SplashActivity activity) {}
    // Built with the storage management screen value, and replaced by a new logger on every
    // injection.
    @Override public void injectStorageManagementActivity(com.valnotix.livedewarp.activity.StorageManagementActivity activity) {
        activity.storageManagementAmplitudeLogger = new AmplitudeLogger(AnalyticsScreen.STORAGE_MANAGEMENT);
    }
    @Override public void injectTextViewerActivity(com.valnotix.livedewarp.activity.TextViewerActivity activity) {}
    // This view model is built directly with new, not taken from ViewModelComponent's providers.
    // It gets no SavedStateHandle, and each injection stores a fresh one.
    @Override public void injectSSGMigrationActivity(com.valnotix.elvedex.ssg.SSGMigrationActivity activity) {
        activity.viewModel = new migration.SSGMigrationViewModel();
    }
    // As with the migration screen, a new SuggestionSubmitter is made on each injection and stored
    // in the activity's viewModel field.
    @Override public void injectSubmitActivity(com.valnotix.elvedex.translate.SubmitActivity activity) {
        activity.viewModel = new com.valnotix.elvedex.translate.SuggestionSubmitter();
    }
}
