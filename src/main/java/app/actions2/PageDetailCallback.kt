/*
 * Updates a PageDetailFragment from observed values: a Page with code 0, otherwise a PageMode. For
 * a page it sets the OCR action's visibility, picks the image file and enhancement by briderio
 * state, loads the image, and only then stores the page. For a mode it recomputes only the OCR
 * action, reading the fragment's current page.
 */
package app.actions2

import android.view.View
import app.bookshelf.PageMode
import app.camera.getOriginFile
import app.camera.getPageFile
import app.common.PreferenceStore
import app.util3.AppUtils
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.PageDetailFragment
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState
import kotlin.math.max

class PageDetailCallback(
    private val fragment: PageDetailFragment, private val code: Int,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (code) {
            0 -> {
                val page = obj as Page
                // The OCR action is hidden only in text mode for a page whose OCR has finished,
                // whether done or failed.
                fragment.ocrActionView().visibility = if (fragment.pageModeViewModel.currentMode() == PageMode.TEXT &&
                    (page.ocrState == OcrState.DONE || page.ocrState == OcrState.ERROR)
                ) View.GONE else View.VISIBLE

                when (page.briderioState) {
                    // While briderio work is pending or running, the original image is shown and
                    // image deletion stays hidden.
                    BriderioState.PreEnqueued, BriderioState.Enqueued, BriderioState.InProcess -> {
                        fragment.requireView().findViewById<View>(R.id.menu_delete_image)?.visibility = View.GONE
                        fragment.imageFile = page.getOriginFile()
                        fragment.loadImage()
                    }
                    BriderioState.Processed -> {
                        fragment.requireView().findViewById<View>(R.id.menu_delete_image)?.visibility = View.GONE
                        // The stored time defaults to -1 when absent, so a missing measurement
                        // never counts as slow.
                        val isDeviceSlowForML =
                            PreferenceStore.preferences().getInt("KEY_INFERENCE_TIME", -1) > 100
                        val pageImg = AppUtils.getImageSize(page.getPageFile())
                        // Both branches show the page file and differ only in enhanceEnabled. A
                        // 4032x3024 image passes, since 4032 is not above 4032, and is enhanced
                        // unless the device is slow; a 4160x3120 image is not enhanced.
                        if (max(pageImg.x, pageImg.y) > 4032 || isDeviceSlowForML) {
                            fragment.imageFile = page.getPageFile()
                            fragment.enhanceEnabled = false
                            fragment.loadImage()
                        } else {
                            fragment.imageFile = page.getPageFile()
                            fragment.enhanceEnabled = true
                            fragment.loadImage()
                        }
                    }
                    // After a briderio error the original image is shown and image deletion becomes
                    // available.
                    BriderioState.Error -> {
                        fragment.requireView().findViewById<View>(R.id.menu_delete_image)?.visibility = View.VISIBLE
                        fragment.imageFile = page.getOriginFile()
                        fragment.loadImage()
                    }
                }
                fragment.page = page
            }
            else -> {
                val pageMode = obj as PageMode?
                fragment.ocrActionView().visibility = if (pageMode == PageMode.IMAGE) {
                    View.VISIBLE
                } else {
                    // Outside image mode, including a null mode, a finished OCR makes the action
                    // INVISIBLE, which keeps its space, unlike the GONE used on a page update.
                    val ocrState = fragment.currentPage().ocrState
                    if (ocrState == OcrState.DONE || ocrState == OcrState.ERROR) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
        return Unit
    }
}
