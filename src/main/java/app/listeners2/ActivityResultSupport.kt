package app.listeners2

import androidx.lifecycle.MutableLiveData
import app.bookshelf.PdfSettingsViewModel
import app.storage.ImportUtils
import app.util3.AppUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** The pages saved under [filename] (read once: the file is removed), or null. */
fun ImportUtils.readPages(filename: String): List<Page>? = loadPages(filename)

/** The pages the PDF export started with (before any edit). */
val PdfSettingsViewModel.originalPages: List<Page>
    get() = pageList.filterIsInstance<Page>()

/** Sets the value (the obfuscated setValue). */
fun <T> MutableLiveData<T>.k(value: T) {
    this.value = value
}

/**
 * Whether advertising push notifications are offered on this device: in Korea (a Korean-language
 * or KR device), where the settings' advertisement switch is enabled and the start asks for consent.
 */
fun AppUtils.isAdPushAvailable(context: android.content.Context): Boolean =
    com.valnotix.livedewarp.system.AdConsentHelper.isKorean(context.resources.configuration.locales[0])


private val fileNameTypes = java.util.WeakHashMap<PdfSettingsViewModel, kotlinx.coroutines.flow.MutableStateFlow<Any?>>()
private val chipUsages = java.util.WeakHashMap<PdfSettingsViewModel, List<String>>()

/** The PDF's file name as chosen (the view model's name flow). */
val PdfSettingsViewModel.fileName: kotlinx.coroutines.flow.MutableStateFlow<String>
    get() = mutablePdfName

/** How the file name was chosen (event.FilenameType). */
val PdfSettingsViewModel.fileNameType: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    get() = synchronized(fileNameTypes) { fileNameTypes.getOrPut(this) { kotlinx.coroutines.flow.MutableStateFlow(null) } }

/** The file-name chips used for the name (analytics). */
var PdfSettingsViewModel.chipUsage: List<String>
    get() = synchronized(chipUsages) { chipUsages[this].orEmpty() }
    set(value) {
        synchronized(chipUsages) { chipUsages[this] = value }
    }

/**
 * After an image was edited from the import screen: the screen shows its images from their files,
 * which it reads again when it resumes, so nothing has to be reloaded here.
 */
@Suppress("UNUSED_PARAMETER")
fun com.valnotix.livedewarp.activity.ImportImageViewModel.loadImages(refresh: Boolean, selection: Any?) {}
