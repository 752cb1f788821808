package com.valnotix.livedewarp.fragment

import widget.OcrSwitchCallback

/**
 * Implements OcrSwitchCallback with no overrides; holds only the dialog reference.
 */
class OcrSwitchListener(private val dialog: ImageTextPageListDialog) : OcrSwitchCallback
