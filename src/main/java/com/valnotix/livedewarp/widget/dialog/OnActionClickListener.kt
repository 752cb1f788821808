package com.valnotix.livedewarp.widget.dialog

import app.model.ColorTagEvent

// A screen with a customisable bottom action bar: the bar reports a tapped action, and the
// "edit" entry that opens the custom-menu settings.
interface OnActionClickListener {
    // Two generations of screens name these differently (onClickCustomMenu / showCustomMenu,
    // onClickAction / onActionClick): a screen overrides one of each pair, the other forwards.
    fun onClickCustomMenu(): Unit = showCustomMenu()

    fun onClickAction(actionItem: ColorTagEvent): Unit = onActionClick(actionItem)

    fun showCustomMenu(): Unit = onClickCustomMenu()

    fun onActionClick(actionItem: ColorTagEvent): Unit = onClickAction(actionItem)
}
