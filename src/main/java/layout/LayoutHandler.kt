package layout

/** The actions of the camera screen's controls, as the compose layout calls them. */
interface LayoutHandler {
    fun onShutterClick()

    fun onFlashClick()

    fun onTimerClick()

    fun onScanModeClick()

    fun onThumbnailClick()

    fun onMenuClick()

    fun onCloseClick()
}
