package app.init;

import android.app.Activity;

import androidx.fragment.app.N_2;

import analytics.AnalyticsEventBuilder;

import builders.KeyMapBuilder;

import app.camera.AppDatabase;

import app.factories.DelegatingFactory;

import inject.ClassMap;
import inject.DelegateSource;
import inject.InstanceSource;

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
                   viewmodel.ActivityScope,
                   entrypoints.FragmentBuilderEntry,
                   entrypoints.ViewBuilderEntry,
                   generated.GeneratedMarker {
    // Self reference kept as a field.
    public final AppComponent component = this;
    public final ApplicationModule applicationModule;
    public final SingletonComponent singletonComponent;
    public final Activity activity;
    public final InstanceSource viewModelFactories;

    public AppComponent(
            ApplicationModule applicationModuleParam,
            SingletonComponent singletonComponentParam,
            Activity activityParam) {
        this.applicationModule = applicationModuleParam;
        this.singletonComponent = singletonComponentParam;
        this.activity = activityParam;

        // The source starts with its instance set to UNSET and the DelegatingFactory as its
        // delegate. The factory holds this component, so it is built only after the activity and
        // both components are assigned.
        DelegatingFactory delegatingFactory = new DelegatingFactory(this, 4);
        DelegateSource builder = new DelegateSource();
        builder.instance = DelegateSource.UNSET;
        builder.delegate = delegatingFactory;
        this.viewModelFactories = builder;
    }

    // Builds an AnalyticsEventBuilder over a fixed map of nine keys, each mapped to TRUE.
    public AnalyticsEventBuilder buildViewModelFactory() {
        // 9 here and as the first KeyMapBuilder argument matches the number of keys put below.
        // Adding or removing a key means changing both.
        AppDatabase.checkSize(9, "expectedSize");
        KeyMapBuilder keys = new KeyMapBuilder(9, 7);
        // Key strings are used exactly as written. A typo here is a different key and raises no
        // error.
        keys.put("Kb.L", Boolean.TRUE);
        keys.put("bd.h", Boolean.TRUE);
        keys.put("bd.n", Boolean.TRUE);
        keys.put("bd.r", Boolean.TRUE);
        keys.put("Kb.m0", Boolean.TRUE);
        keys.put("Kb.p0", Boolean.TRUE);
        keys.put("rd.f", Boolean.TRUE);
        keys.put("bd.w", Boolean.TRUE);
        keys.put("bd.D", Boolean.TRUE);
        AnalyticsEventBuilder factory =
                new AnalyticsEventBuilder(
                        2,
                        new ClassMap(keys.build()),
                        new Owner(
                                this.applicationModule,
                                this.singletonComponent,
                                false));
        return factory;
    }

    // Each call makes a new ShareLinkTaskImpl over this component's viewModelFactories.
    public ShareLinkTaskImpl buildFragmentFactory() {
        // viewModelFactories must return an N_2, or this cast throws ClassCastException.
        ShareLinkTaskImpl factory =
                new ShareLinkTaskImpl(
                        (N_2) this.viewModelFactories.get(),
                        new ShareEventLogger(1));
        return factory;
    }
}
