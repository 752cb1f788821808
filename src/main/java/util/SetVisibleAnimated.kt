// util.setVisibleAnimated: the same as ui.setVisibleAnimated.
package util

import android.view.View

fun setVisibleAnimated(view: View, visible: Boolean, duration: Long = 200L) = ui.setVisibleAnimated(view, visible, duration)
