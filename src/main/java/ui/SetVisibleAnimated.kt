// ui.setVisibleAnimated: fades a view in or out over [duration] ms (0: at once).
package ui

import android.view.View

fun setVisibleAnimated(view: View, visible: Boolean, duration: Long = 200L) {
    view.animate().cancel()
    if (visible) {
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(duration).start()
    } else if (duration <= 0L) {
        view.visibility = View.GONE
    } else {
        view.animate().alpha(0f).setDuration(duration).withEndAction { view.visibility = View.GONE }.start()
    }
}
