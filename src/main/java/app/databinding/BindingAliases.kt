// Names the bindings of this package call on other areas' classes,
// mapped onto the members those classes have (one line each; no behaviour of their own).
package app.databinding

import app.adapters2.ImageRotator
import app.text.withExtension

/** ImportImageBinding2's name for turning a page holder's photo: ImageRotator.animateRotation. */
fun ImageRotator.rotate(degrees: Int, animate: Boolean) = animateRotation(degrees, animate)

/** Selection view models (PdfPageEditFragment's PageSelectionViewModel, the page list's BookshelfViewModel). */
fun app.bookshelf.SelectionViewModel<com.valnotix.elvedex.data.db.bookshelf.entity.Page>.getSelectedPages():
    List<com.valnotix.elvedex.data.db.bookshelf.entity.Page> = selectedItemsValue

fun app.bookshelf.SelectionViewModel<*>.getSelectionCountValue2(): Int = selectionCountValue

fun app.bookshelf.SelectionViewModel<*>.getSelectionCount(): androidx.lifecycle.LiveData<Int> = selectionCount

/** The pages the PDF edit screen opened with, and the order new pages are sorted in. */
val app.bookshelf.PageSelectionViewModel.initialPages: List<com.valnotix.elvedex.data.db.bookshelf.entity.Page>
    get() = initialSelectedPages

val app.bookshelf.PageSelectionViewModel.pageOrder: app.sort.CreationSortOrder
    get() = sort

/** The free-space warning the list headers show: the app-wide storage warning level. */
val app.bookshelf.BookshelfViewModel.freeSpaceWarningState:
    kotlinx.coroutines.flow.StateFlow<app.storage.FreeSpaceWarningLevel>
    get() = app.storage.StorageUtils.storageWarningFlow

val app.bookshelf.BookListViewModel2.freeSpaceWarningState:
    kotlinx.coroutines.flow.StateFlow<app.storage.FreeSpaceWarningLevel>
    get() = app.storage.StorageUtils.storageWarningFlow

/** Number of folders in the library list. */
fun app.bookshelf.BookListViewModel2.getSizeLiveData(): androidx.lifecycle.LiveData<Int> = size

/** Number of items of a pager dialog's list (ItemListDialogBinding / PageListDialogBinding2). */
val app.bookshelf.PositionViewModel.itemCount: androidx.lifecycle.LiveData<Int>
    get() = size

val app.bookshelf.PageMoveViewModel.page: androidx.lifecycle.LiveData<Int>
    get() = size

/** The library's "new folder" button: the untitled-folder name dialog. */
fun app.storage.ImportUtils.showCreateFolderDialog(
    context: android.content.Context,
    source: String?,
    listener: app.actions2.BooksFragmentCallback?,
) = createUntitledDocument(context, source, listener)

/** TTS controls (TtsControlsBinding): the read-aloud events of the text viewer, on the TTS screen. */
val com.valnotix.livedewarp.fragment.TextScrollViewFragment.eventLogger: analytics.AmplitudeLogger
    get() = analytics.AmplitudeLogger(com.valnotix.livedewarp.system.AnalyticsScreen.TTS)

/** The sentence ranges of the text being read (TtsPlayer.segments). */
val app.storage.TtsPlayer.sentences: List<IntRange>
    get() = segments

/** Past the last sentence of a page: reading goes on at the first sentence of the next page. */
fun app.camera.ui.AbstractHolder.moveToNextPage() {
    val fragment = (this as com.valnotix.livedewarp.fragment.`TextScrollViewFragment$ttsPlayerHandler$1`).`this$0`
    fragment.moveToPage(fragment.currentPage + 1, 0)
}

/** FilenameEditBinding's name for its included chip row (inc_chips). */
typealias ToolbarView = ListItemBinding2

/** A view model's property reference (`val pdfQuality = ::mutablePdfQuality`) read as its current value. */
val <T> kotlin.reflect.KProperty0<T>.value: T
    get() = get()

/**
 * The PDF export preparation screen (ExportPdfPrepareBinding2) reads its view model,
 * app.bookshelf.PdfSettingsViewModel, under these names.
 */
fun app.bookshelf.PdfSettingsViewModel.getPages(): List<com.valnotix.elvedex.data.db.bookshelf.entity.Page> = pageItems

fun app.bookshelf.PdfSettingsViewModel.currentQuality(): com.valnotix.elvedex.data.type.PdfQuality = pdfQualityValue

/** The size-saving setting of the export (grayscale pages; QualityWeights keys its estimate by it). */
fun app.bookshelf.PdfSettingsViewModel.isOptimized(): Boolean = isGrayscaleValue

val app.bookshelf.PdfSettingsViewModel.filename: kotlinx.coroutines.flow.StateFlow<String>
    get() = pdfName

/** True while the export runs. */
val app.bookshelf.PdfSettingsViewModel.exportingState: kotlinx.coroutines.flow.StateFlow<Boolean>
    get() = isLoading

val app.bookshelf.PdfSettingsViewModel.qualityLiveData
    get() = pdfQuality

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

/** The PDF size estimate's factor for a quality and the size-saving setting (app.storage.QualityWeights.weightFor). */
object PdfSizeWeights {
    @JvmStatic
    fun sizeFactor(quality: com.valnotix.elvedex.data.type.PdfQuality, optimized: Boolean): Double =
        app.storage.QualityWeights.weightFor(quality, optimized)
}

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

/** The trash pager dialog's pager and its adapter (ItemListDialog's viewPager / adapter properties). */
fun com.valnotix.livedewarp.fragment.ItemListDialog<*, *>.getViewPager(): androidx.viewpager2.widget.ViewPager2 = viewPager

fun com.valnotix.livedewarp.fragment.ItemListDialog<*, *>.getAdapter(): androidx.viewpager2.adapter.FragmentStateAdapter = adapter
