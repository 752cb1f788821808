/*
 * Supplies dependencies to the fragments of one activity: each instance is built for a single
 * fragment and keeps the parent activity component, which it draws the activity, its provider and
 * the view-model factory from. Fragment classes reach it through the injector interfaces it
 * implements, whose inject methods set logger fields. Settings screens pull handlers, preferences,
 * remote config and providers through its other accessors. The only state shared between calls is
 * cachedProvider, created in the constructor, which memoizes the object that screenLoggerProvider
 * hands to every ScreenLogger. createOptions, createSettings, passcodeManager and both providers
 * build a new object on each call.
 */
package app.init

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint as ProviderInjector
import app.dialog3.EditDialogInjector
import app.dialog3.ListDialogInjector
import app.dialog3.SheetDialogInjector
import app.dialog3.HiltBottomSheetFragmentInjector
import emoji.EmojiLoader
import app.premium3.EditScreenTracker
import app.premium3.OcrScreenTracker
import app.premium3.ScreenEventLogger
import app.premium3.SettingsClickHandler
import app.premium3.SettingsScreenTracker
import app.settings.AboutSettingsFragmentInjector
import app.settings.AccountSettingsFragmentInjector
import app.settings.AdvancedSettingsFragmentInjector
import app.settings.BackupSettingsFragmentInjector
import app.settings.LanguageSettingsFragmentInjector
import app.settings.LockFolderSettingsFragmentInjector
import app.settings.NotificationSettingsFragmentInjector
import app.settings.SettingsFragmentInjector
import app.settings.StorageSettingsFragmentInjector
import app.settings.SettingsFragment2_GeneratedInjector
import app.settings.SettingsCameraLensFragmentInjector
import app.settings.SettingsDebugFragmentInjector
import app.settings.SettingsScanResolutionFragmentInjector
import analytics.ScreenLogger
import app.common.PreferenceStore
import core.SecureSettingsHelper
import prefs.PasscodeManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import app.share.ShareSheetInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint as ViewModelInjector
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.BookPageListFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.BooksFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.EditFileNameDialog_GeneratedInjector
import com.valnotix.livedewarp.fragment.ExportFinishFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.FeatureRestrictionFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment_GeneratedInjector
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog_GeneratedInjector
import com.valnotix.livedewarp.fragment.PdfSettingsDialog_GeneratedInjector
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet_GeneratedInjector
import com.valnotix.livedewarp.fragment.TextScrollViewFragment_GeneratedInjector
import com.valnotix.livedewarp.widget.dialog.BaseBottomSheetDialog_GeneratedInjector
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment_GeneratedInjector
import analytics.SharePdfOptionsAmplitudeLogger
import analytics.TtsAmplitudeLogger
import analytics.LibraryAmplitudeLogger
import analytics.PageAmplitudeLogger
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Implements every fragment injector interface listed, plus Hilt's view-model and view-component
 * entry points, so one instance answers all of these requests for its fragment.
 */
class FragmentComponentImpl : EditOcrTextDialogFragment_GeneratedInjector,
    BookPageListFragment_GeneratedInjector,
    BooksFragment_GeneratedInjector,
    EditFileNameDialog_GeneratedInjector,
    ExportFinishFragment_GeneratedInjector,
    ExportTxtPreviewFragment_GeneratedInjector,
    FeatureRestrictionFragment_GeneratedInjector,
    ImageTextPageDetailFragment_GeneratedInjector,
    ImageTextPageListDialog_GeneratedInjector,
    PdfSettingsDialog_GeneratedInjector,
    LorleFenListBottomSheet_GeneratedInjector,
    TextScrollViewFragment_GeneratedInjector,
    BaseBottomSheetDialog_GeneratedInjector,
    TtsSettingsBottomSheetDialogFragment_GeneratedInjector,
    EditDialogInjector,
    ListDialogInjector,
    SheetDialogInjector,
    HiltBottomSheetFragmentInjector,
    SettingsFragmentInjector,
    BackupSettingsFragmentInjector,
    AdvancedSettingsFragmentInjector,
    LockFolderSettingsFragmentInjector,
    LanguageSettingsFragmentInjector,
    AccountSettingsFragmentInjector,
    AboutSettingsFragmentInjector,
    StorageSettingsFragmentInjector,
    NotificationSettingsFragmentInjector,
    SettingsFragment2_GeneratedInjector,
    SettingsCameraLensFragmentInjector,
    SettingsDebugFragmentInjector,
    SettingsScanResolutionFragmentInjector,
    ShareSheetInjector,
    ViewModelInjector,
    ProviderInjector,
    FragmentComponent,
    GeneratedComponent {

    /**
     * Parent component and the source of the activity, activityProvider and view-model factory
     * used throughout this class.
     */
    val activityComponent: AppComponent
    @JvmField
    val fragment: Fragment
    /**
     * The object this memoizes is cast to SettingsPreferenceBinder inside screenLoggerProvider, so
     * FragmentFactoryProvider must yield that type or that get() throws ClassCastException.
     */
    val cachedProvider: Provider<*>

    /** Java callers read the fragment both as a field (FragmentFactoryProvider) and through this getter. */
    fun getFragment(): Fragment = fragment

    /**
     * Only activityComponent and fragment are kept. Both are assigned before cachedProvider, whose
     * FragmentFactoryProvider receives this component; DoubleCheck defers its first get() until a
     * caller asks. screenLoggerProvider's initializer runs before this body, and it reads
     * cachedProvider only inside get(), not at construction.
     */
    constructor(applicationModule: ApplicationModule, singletonComponent: SingletonComponent,
            activityComponent: AppComponent, fragment: Fragment) {
        this.activityComponent = activityComponent
        this.fragment = fragment
        // DoubleCheck.provider keeps the first value it gets from FragmentFactoryProvider. Every later
        // get() on this component returns that same object.
        cachedProvider = DoubleCheck.provider(FragmentFactoryProvider(activityComponent, this))
    }

    /**
     * Builds a fresh SettingsClickHandler per call. lastKey is the language tag of the first
     * app-level locale set through AppCompatDelegate: with locales [fr-CA, en] it is "fr-CA", and
     * with an empty list get(0) gives null, so it falls back to "system". The activity cast throws
     * ClassCastException if the provider yields something that is not a FragmentActivity.
     */
    fun createOptions(): SettingsClickHandler {
        val settingsClickHandler = SettingsClickHandler()
        settingsClickHandler.activity = activityComponent.activityProvider.get() as FragmentActivity
        settingsClickHandler.lastKey =
            AppCompatDelegate.getApplicationLocales().get(0)?.toLanguageTag() ?: "system"
        settingsClickHandler.settingsAmplitudeLogger = OcrScreenTracker(3)
        settingsClickHandler.settingsBackupOrRestoreAmplitudeLogger =
            ScreenEventLogger(2)
        settingsClickHandler.settingsAdvancedFeaturesAmplitudeLogger =
            EditScreenTracker(2)
        settingsClickHandler.settingsLockFolderAmplitudeLogger = SettingsScreenTracker(3)
        return settingsClickHandler
    }

    /**
     * Returns a new EmojiLoader bound to the parent component's activity on each call, so a caller
     * that needs one shared loader has to keep the instance itself.
     */
    fun createSettings(): EmojiLoader {
        return EmojiLoader(activityComponent.activity, 4, false)
    }

    // What the settings pages take from their component.
    @JvmField
    val screenLoggerProvider: Provider<ScreenLogger> = object : Provider<ScreenLogger> {
        override fun get() = ScreenLogger(cachedProvider.get() as app.premium3.SettingsPreferenceBinder)
    }

    @JvmField
    val secureHelperProvider: Provider<SecureSettingsHelper> = object : Provider<SecureSettingsHelper> { override fun get() = SecureSettingsHelper() }

    /**
     * appSettings, settingsHelper and migrationSource are interchangeable here: each returns
     * whatever PreferenceStore.preferences() returns at the time of the call.
     */
    fun appSettings(): SharedPreferences = PreferenceStore.preferences()

    fun settingsHelper(): SharedPreferences = PreferenceStore.preferences()

    fun migrationSource(): SharedPreferences = PreferenceStore.preferences()

    /**
     * FirebaseRemoteConfig.getInstance() returns the instance for the default Firebase app, so
     * every caller shares the same config and its fetched values.
     */
    fun appConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Creates a new PasscodeManager around the parent component's activity on each call.
     */
    fun passcodeManager(): PasscodeManager = PasscodeManager(activityComponent.activity)

    /**
     * Fragments use the activity's view-model factory, so Hilt view models requested here resolve
     * through the parent component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.buildViewModelFactory()

    /**
     * The returned builder ignores the view it is given and returns itself from view(), so chained
     * calls work. Each build() makes a new ServiceComponent whichever view was passed.
     */
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
        object : ViewWithFragmentComponentBuilder {
            override fun view(view: android.view.View): ViewWithFragmentComponentBuilder = this
            override fun build(): ViewWithFragmentComponent = ServiceComponent()
        }

    // The fragments' injected fields: each gets its screen's Amplitude logger.
    override fun injectEditOcrTextDialogFragment(fragment: com.valnotix.livedewarp.activity.EditOcrTextDialogFragment) {}
    /**
     * Only four inject methods assign anything: those for BooksFragment, ImageTextPageListDialog,
     * PdfSettingsDialog and TtsSettingsBottomSheetDialogFragment. The empty ones leave the
     * fragment untouched.
     */
    override fun injectBookPageListFragment(fragment: com.valnotix.livedewarp.fragment.BookPageListFragment) {}
    /**
     * A new LibraryAmplitudeLogger on every injection, so a fragment injected again after
     * recreation gets a fresh logger rather than the previous one.
     */
    override fun injectBooksFragment(fragment: com.valnotix.livedewarp.fragment.BooksFragment) {
        fragment.libraryAmplitudeLogger = LibraryAmplitudeLogger()
    }
    override fun injectEditFileNameDialog(fragment: com.valnotix.livedewarp.fragment.EditFileNameDialog) {}
    override fun injectExportFinishFragment(fragment: com.valnotix.livedewarp.fragment.ExportFinishFragment) {}
    override fun injectExportTxtPreviewFragment(fragment: com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment) {}
    override fun injectFeatureRestrictionFragment(fragment: com.valnotix.livedewarp.fragment.FeatureRestrictionFragment) {}
    override fun injectImageTextPageDetailFragment(fragment: com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment) {}
    override fun injectImageTextPageListDialog(fragment: com.valnotix.livedewarp.fragment.ImageTextPageListDialog) {
        fragment.pageAmplitudeLogger = PageAmplitudeLogger()
    }
    override fun injectPdfSettingsDialog(fragment: com.valnotix.livedewarp.fragment.PdfSettingsDialog) {
        fragment.sharePdfOptionsAmplitudeLogger = SharePdfOptionsAmplitudeLogger()
    }
    override fun injectLorleFenListBottomSheet(fragment: com.valnotix.livedewarp.fragment.LorleFenListBottomSheet) {}
    override fun injectTextScrollViewFragment(fragment: com.valnotix.livedewarp.fragment.TextScrollViewFragment) {}
    override fun injectBaseBottomSheetDialog(fragment: com.valnotix.livedewarp.widget.dialog.BaseBottomSheetDialog) {}
    /**
     * Same pattern for the text-to-speech settings sheet: a new TtsAmplitudeLogger each time it is
     * injected.
     */
    override fun injectTtsSettingsBottomSheetDialogFragment(fragment: com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment) {
        fragment.ttsAmplitudeLogger = TtsAmplitudeLogger()
    }
}
