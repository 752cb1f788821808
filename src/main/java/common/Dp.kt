// common.dp: dp to screen pixels.
package common

val Int.dp: Int
    get() = Math.round(this * android.content.res.Resources.getSystem().displayMetrics.density)
