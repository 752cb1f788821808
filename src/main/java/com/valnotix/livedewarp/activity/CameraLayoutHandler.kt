package com.valnotix.livedewarp.activity

import callback.ActivityCallback
import layout.IntFactory
import layout.LayoutHandler
import share.ShareHelper

/**
 * Creates every camera screen handler once, up front. Bottom section and menu popup handlers
 * receive this instance.
 */
class CameraLayoutHandler(
    private val activity: CameraActivity
) : LayoutHandler {

    val mainLayoutHandler = MainLayoutHandler(activity)

    val bottomSectionHandler = BottomSectionHandler(activity, this)

    val menuBarHandler = MenuBarHandler(activity)

    val shortcutHandler = ShortcutHandler(activity)

    val menuPopupHandler = MenuPopupHandler(activity, this)

    val qrOverlayHandler = QrOverlayHandler(activity)

    fun showShareDialog() {
        // No book means nothing to share. The later !! relies on currentBook being unchanged since
        // this check.
        if (activity.currentBook == null) {
            return
        }

        val book = activity.currentBook!!
        ShareHelper.shareBook(
            activity,
            book.id,
            ActivityCallback(activity, 18),
            IntFactory(7)
        )
    }
}
