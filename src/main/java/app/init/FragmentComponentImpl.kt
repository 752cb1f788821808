package app.init

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.provider.ProviderInjector
import app.dialog3.EditDialogInjector
import app.dialog3.ListDialogInjector
import app.dialog3.SheetDialogInjector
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
import app.share.ShareSheetInjector
import app.viewmodel.ViewModelInjector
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
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * There is one instance per fragment. It holds the activity component and the fragment that the
 * generated injectors use.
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
    SettingsFragmentInjector,
    BackupSettingsFragmentInjector,
    AdvancedSettingsFragmentInjector,
    LockFolderSettingsFragmentInjector,
    LanguageSettingsFragmentInjector,
    AccountSettingsFragmentInjector,
    AboutSettingsFragmentInjector,
    StorageSettingsFragmentInjector,
    NotificationSettingsFragmentInjector,
    ShareSheetInjector,
    ViewModelInjector,
    ProviderInjector {

    val activityComponent: AppComponent
    val fragment: Fragment
    val cachedProvider: Provider<*>

    constructor(applicationModule: ApplicationModule, singletonComponent: SingletonComponent,
            activityComponent: AppComponent, fragment: Fragment) {
        this.activityComponent = activityComponent
        this.fragment = fragment
        // DoubleCheck.provider keeps the first value it gets from DragUpdateListener. Every later
        // get() on this component returns that same object.
        cachedProvider = DoubleCheck.provider(DragUpdateListener(activityComponent, this))
    }

    fun createOptions(): SettingsClickHandler {
        val settingsClickHandler = SettingsClickHandler()
        // This cast throws if the provided object is not a FragmentActivity.
        settingsClickHandler.activity = activityComponent.viewModelFactories.get() as FragmentActivity
        // This is the first app-specific locale as a language tag, such as "en-US". If the list is
        // empty, get(0) returns null and "system" is stored.
        settingsClickHandler.lastKey =
            AppCompatDelegate.getApplicationLocales().get(0)?.toLanguageTag() ?: "system"
        // Each call creates new logger instances, so they are not shared between handlers.
        settingsClickHandler.settingsAmplitudeLogger = OcrScreenTracker(3)
        settingsClickHandler.settingsBackupOrRestoreAmplitudeLogger =
            ScreenEventLogger(2)
        settingsClickHandler.settingsAdvancedFeaturesAmplitudeLogger =
            EditScreenTracker(2)
        settingsClickHandler.settingsLockFolderAmplitudeLogger = SettingsScreenTracker(3)
        return settingsClickHandler
    }

    fun createSettings(): EmojiLoader {
        // A new EmojiLoader is built on every call from the activity component's activity.
        return EmojiLoader(activityComponent.activity, 4, false)
    }
}
