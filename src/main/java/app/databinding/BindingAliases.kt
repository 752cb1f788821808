// Names the bindings of this package call on other areas' classes,
// mapped onto the members those classes have (one line each; no behaviour of their own).
package app.databinding

import app.text.withExtension

/** The free-space warning the list headers show: the app-wide storage warning level. */
val app.bookshelf.BookshelfViewModel.freeSpaceWarningState:
    kotlinx.coroutines.flow.StateFlow<app.storage.FreeSpaceWarningLevel>
    get() = app.storage.StorageUtils.storageWarningFlow

val app.bookshelf.BookListViewModel2.freeSpaceWarningState:
    kotlinx.coroutines.flow.StateFlow<app.storage.FreeSpaceWarningLevel>
    get() = app.storage.StorageUtils.storageWarningFlow

/** TTS controls (TtsControlsBinding): the read-aloud events of the text viewer, on the TTS screen. */
val com.valnotix.livedewarp.fragment.TextScrollViewFragment.eventLogger: analytics.AmplitudeLogger
    get() = analytics.AmplitudeLogger(com.valnotix.livedewarp.system.AnalyticsScreen.TTS)

/** Past the last sentence of a page: reading goes on at the first sentence of the next page. */
fun app.camera.ui.AbstractHolder.moveToNextPage() {
    val fragment = (this as com.valnotix.livedewarp.fragment.`TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
    fragment.moveToPage(fragment.currentPage + 1, 0)
}

/** A view model's property reference (`val pdfQuality = ::mutablePdfQuality`) read as its current value. */
val <T> kotlin.reflect.KProperty0<T>.value: T
    get() = get()

/** The export file name as typed, with the output type's extension (not yet checked). */
fun app.text.FileNameUtils.buildFilename(
    context: android.content.Context,
    name: CharSequence?,
    type: com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType,
): CharSequence = (name ?: "").withExtension(type.extension)

/** The file-name dialog's analytics (FilenameViewModel.eventLogger): logEvent = track. */
fun app.premium3.EditScreenTracker.logEvent(event: Enum<*>, vararg params: Pair<String, Any?>) = track(event, *params)

/** A button of a dialog was used ("actions" event with the dialog as screen). */
fun com.valnotix.livedewarp.system.Analytics2.logAction(screen: String, action: String) {
    val bundle = android.os.Bundle()
    bundle.putString("action", action)
    bundle.putString("screen", screen)
    logEvent(bundle, "actions")
}

/** A choice of a dialog was clicked ("click" event with the dialog as screen). */
fun com.valnotix.livedewarp.system.Analytics2.logClick(screen: String, target: String) {
    val bundle = android.os.Bundle()
    bundle.putString("target", target)
    bundle.putString("screen", screen)
    logEvent(bundle, "click")
}

/** No plan known yet counts as not premium (ImportDialogBinding2 reads the plan flow's value). */
fun app.billing2.PremiumFeatures.isPremiumFeature(plan: app.billing2.PlanType?): Boolean =
    plan != null && isPremiumFeature(plan)

/** The folder screen's events the page-list binding logs (app.premium3.FolderEvent has no constants yet). */
enum class FolderScreenEvent {
    TAP_CAMERA;

    override fun toString(): String = name.lowercase()
}

/** A folder-screen event with the screen "folder" (as EduPromoAuth.logFolderEvent sends FolderEvent). */
fun app.premium3.EduPromoAuth.logFolderEvent(event: FolderScreenEvent, vararg param: Pair<String, Any?>) {
    com.valnotix.livedewarp.system.Analytics.logEvent(
        event.toString(),
        mapOf("screen" to com.valnotix.livedewarp.system.AnalyticsScreen.FOLDER.toString(), *param),
    )
}
