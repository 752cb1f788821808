/*
 * Rotates each selected page by -90 degrees by changing its file's orientation metadata, then puts
 * a copy of the page in its place so the list shows the change.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.ImageMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import pages.PageCopies
import app.camera.getPageFile

/** Rotates every page by -90 degrees and replaces it in the page list. */
internal suspend fun BookPageListFragment.rotatePagesLeft() {
    for (page in viewModel.selectedItemsValue) {
        val file = page.getPageFile()
        ImageMetadata.rotateOrientation(file, -90)
        val new = PageCopies.copy(page)
        viewModel.replacePage(page, new)
        // The list edits run on the main thread, while the file and replace steps run on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.removePage(page)
            viewModel.addPage(new)
        }
    }
    // Waits half a second after the last page before returning.
    delay(500L)
}
