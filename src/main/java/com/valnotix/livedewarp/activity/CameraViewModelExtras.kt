// State of the camera screen that the camera's own classes keep next to CameraViewModel (one set
// per view model): the pages still to capture in a burst, the QR code the overlay reports, the
// folder's last saved page and the pages of the shortcut sheet.
package com.valnotix.livedewarp.activity

import androidx.lifecycle.MutableLiveData
import app.bookshelf.CameraViewModel
import barcode.result.DetectedBarcode
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow

private class CameraExtras {
    val twoPageCount = MutableStateFlow(0)
    val singlePageCount = MutableStateFlow(0)
    val detectedBarcode = MutableLiveData<DetectedBarcode?>(null)
    val lastPage = MutableLiveData<Page?>()
    val shortcutPagePaths = ArrayList<String>()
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
