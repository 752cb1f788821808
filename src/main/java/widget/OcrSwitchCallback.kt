package widget

/** Hears the page viewer's image/text switch (every call is optional). */
interface OcrSwitchCallback {
    fun onSwitchChanged(textMode: Boolean) {}

    fun onActionClicked() {}
}
