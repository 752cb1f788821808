// State of the camera screen that the camera's own classes keep next to CameraViewModel (one set
// per view model): the pages still to capture in a burst, the QR code the overlay reports, the
// folder's last saved page, the pages of the shortcut sheet, the notices the options ask for and the
// paired PC the captures go to.
package com.valnotix.livedewarp.activity

import androidx.lifecycle.MutableLiveData
import app.bookshelf.CameraViewModel
import app.bookshelf.ScanEvent2
import barcode.result.DetectedBarcode
import camera.PcUploadAction
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow

private class CameraExtras {
    val twoPageCount = MutableStateFlow(0)
    val singlePageCount = MutableStateFlow(0)
    val detectedBarcode = MutableLiveData<DetectedBarcode?>(null)
    val lastPage = MutableLiveData<Page?>()
    val shortcutPagePaths = ArrayList<String>()
    val notice = MutableLiveData<ScanEvent2?>(null)
    val uploadPc = MutableStateFlow<UploadPc?>(null)
}

private val extras = WeakHashMap<CameraViewModel, CameraExtras>()

private val CameraViewModel.extra: CameraExtras
    get() = synchronized(extras) { extras.getOrPut(this) { CameraExtras() } }

/** Two-page captures still to take in the current burst (decremented per capture taken). */
val CameraViewModel.twoPageCount: MutableStateFlow<Int> get() = extra.twoPageCount

/** Single-page captures still to take in the current burst. */
val CameraViewModel.singlePageCount: MutableStateFlow<Int> get() = extra.singlePageCount

/** The QR code the camera overlay has selected, null when none is shown. */
val CameraViewModel.detectedBarcode: MutableLiveData<DetectedBarcode?> get() = extra.detectedBarcode

/** The last page saved into the current folder. */
val CameraViewModel.lastPage: MutableLiveData<Page?> get() = extra.lastPage

/**
 * The pages of the shortcut sheet (the pages scanned since the sheet was last reset), by their
 * stored path; CameraActivity adds each saved page.
 */
fun CameraViewModel.shortcutPageIds(): List<String> = synchronized(extra) { ArrayList(extra.shortcutPagePaths) }

fun CameraViewModel.shortcutPageCount(): Int = synchronized(extra) { extra.shortcutPagePaths.size }

/** Adds a saved page to the shortcut sheet. */
fun CameraViewModel.addShortcutPage(page: Page) {
    synchronized(extra) { extra.shortcutPagePaths.add(page.path) }
}

/** Empties the shortcut sheet and the recent-scan list it mirrors. */
fun CameraViewModel.resetShortcut() {
    synchronized(extra) { extra.shortcutPagePaths.clear() }
    clearRecentScannedPages()
}

/** The feature the camera last had to refuse (shown by CameraActivity as a message), null at first. */
val CameraViewModel.notice: MutableLiveData<ScanEvent2?> get() = extra.notice

/**
 * Asks the camera screen to tell why [event]'s feature can't be used now (PPTP outside two-page
 * mode, CameraOptionToggleHandler); may be called from any thread.
 */
fun CameraViewModel.postToast(event: ScanEvent2) {
    extra.notice.postValue(event)
}

/** The PC the captures are sent to instead of being stored; null until one is paired. */
val CameraViewModel.uploadPc: MutableStateFlow<UploadPc?> get() = extra.uploadPc

/** A paired PC becomes the target of the captures that follow. */
fun CameraViewModel.dispatch(action: PcUploadAction) {
    extra.uploadPc.value = action.uploadPc
}
