package com.valnotix.livedewarp.widget.dialog

import app.model.ColorTagEvent

// A screen with a customisable bottom action bar: the bar reports a tapped action, and the
// "edit" entry that opens the custom-menu settings.
interface OnActionClickListener {
    fun onClickCustomMenu()

    fun onClickAction(actionItem: ColorTagEvent)
}
