package util

/** dp to screen pixels (ScreenMetrics). */
object Dimens {
    @JvmStatic
    fun dpToPx(dp: Int): Int = ScreenMetrics.dpToPx(dp)
}
