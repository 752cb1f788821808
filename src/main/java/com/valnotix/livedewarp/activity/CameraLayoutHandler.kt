package com.valnotix.livedewarp.activity

import app.bookshelf.PremiumFeature
import app.listeners2.CameraCallback
import com.valnotix.elvedex.premium.data.FeatureLockState
import com.valnotix.elvedex.data.type.CameraTimerMode
import com.valnotix.elvedex.data.type.FlashMode
import com.valnotix.livedewarp.data.ScanMode
import callbacks.NoOpAction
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

    override fun onShutterClick() = bottomSectionHandler.onCaptureClick()

    override fun onThumbnailClick() = bottomSectionHandler.onThumbnailClick()

    override fun onMenuClick() = menuBarHandler.onMenuClick()

    override fun onCloseClick() = menuBarHandler.onCloseClick()

    /** Next flash mode (off, on, auto, torch), applied to the open camera. */
    override fun onFlashClick() {
        val viewModel = activity.cameraViewModel
        val modes = FlashMode.entries
        viewModel.flashModePreferenceValue = modes[(viewModel.flashModePreferenceValue.ordinal + 1) % modes.size]
        activity.camera?.setFlashMode(flashModeValue())
    }

    /** Next timer mode. */
    override fun onTimerClick() {
        val viewModel = activity.cameraViewModel
        val modes = CameraTimerMode.entries
        viewModel.timerModePreferenceValue = modes[(viewModel.timerModePreferenceValue.ordinal + 1) % modes.size]
    }

    /**
     * Switches between one page and two facing pages. Two-page mode is a premium feature: while it
     * is locked (not premium, not unlocked by a promotion) the premium offer is opened instead.
     */
    override fun onScanModeClick() {
        val viewModel = activity.cameraViewModel
        if (viewModel.scanModeValue == ScanMode.SINGLE_PAGE &&
            viewModel.twoPageModeLockState.value != FeatureLockState.UNLOCKED
        ) {
            viewModel.openPremium(PremiumFeature.TWO_PAGE)
            return
        }
        viewModel.scanModeValue = if (viewModel.scanModeValue == ScanMode.SINGLE_PAGE) {
            if (activity.twoPageOrderLeftToRight()) ScanMode.TWO_PAGE_LTR else ScanMode.TWO_PAGE_RTL
        } else {
            ScanMode.SINGLE_PAGE
        }
    }

    /** The flash mode as the camera layers take it: 0 off, 1 auto, 2 torch, 3 on. */
    fun flashModeValue(): Int = when (activity.cameraViewModel.flashModePreferenceValue) {
        FlashMode.OFF -> 0
        FlashMode.AUTO -> 1
        FlashMode.TORCH -> 2
        FlashMode.ON -> 3
    }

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
            CameraCallback(activity, 18),
            NoOpAction(7)
        )
    }
}
