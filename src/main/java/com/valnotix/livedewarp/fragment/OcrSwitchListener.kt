package com.valnotix.livedewarp.fragment

import widget.OcrSwitchCallback

/**
 * Hears the page viewer's OCR switch: a tap on its action (a page not yet recognised) recognises
 * the page through the dialog.
 */
class OcrSwitchListener(private val dialog: ImageTextPageListDialog) : OcrSwitchCallback {
    override fun onActionClicked() = dialog.onClickOcr()
}
