/*
 * Reacts to briderio state changes only for the page the activity currently shows, and only while
 * the activity is alive. It shows the progress bar until processing finishes. Once the page is
 * Processed and belongs to the current book, it loads the page's image file into the preview view
 * and fades the preview in.
 */
package com.valnotix.livedewarp.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.c_2
import com.bumptech.glide.l_2
import com.valnotix.livedewarp.data.BriderioState
import com.valnotix.livedewarp.data.Page
import ig.getBookId
import ig.getImageFile
import lh.fadeTo
import n4.d_2
import uf.BriderioStateMonitor

class RegisterBriderioStateCallback(
    private val activity: MainActivityLB
) : BriderioStateMonitor.Callback {
    override fun onBriderioStateChanged(page: Page) {
        // Pages are matched by path, so a different Page instance for the same file still counts
        // as the current page.
        if (!activity.isDestroyed && activity.page?.path == page.path) {
            // The progress bar stays visible until the briderio state reports finished.
            MainActivityLB.getProgressBar(activity).visibility =
                if (!page.briderioState.isFinished()) View.VISIBLE
                else View.GONE

            if (page.briderioState == BriderioState.Processed) {
                activity.book?.let { book ->
                    val bid = getBookId(page)
                    if (book.id == bid) {
                        val request: l_2<Drawable> = c_2.i(activity).r(getImageFile(page))
                        val options = d_2()
                        options.u = w4.c_2(150)
                        request.P(options).G(MainActivityLB.getPreviewView(activity))

                        fadeTo(MainActivityLB.getPreviewView(activity), 1f)
                    }
                }
            }
        }
    }
}
