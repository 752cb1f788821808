/*
 * Action that makes the page current on the activity, enqueues it with its capture info, then
 * refreshes the book and preview for the given timestamp.
 */
package com.valnotix.livedewarp.activity

import capture.CaptureInfo
import com.valnotix.livedewarp.data.Page
import queue.PageQueue

internal class SaveSinglePageAction(
    private val activity: MainActivityLB,
    private val page: Page,
    private val callbackInfo: CaptureInfo,
    private val timestamp: Long
) : Function0<Unit> {
    override fun invoke() {
        activity.page = page
        PageQueue.getInstance().enqueue(page, callbackInfo)
        activity.updateBookAndPreview(timestamp)
    }
}
