package screen

/** The display's size in pixels. */
object ScreenSize {
    @JvmStatic
    val width: Float
        get() = android.content.res.Resources.getSystem().displayMetrics.widthPixels.toFloat()

    @JvmStatic
    val height: Float
        get() = android.content.res.Resources.getSystem().displayMetrics.heightPixels.toFloat()
}
