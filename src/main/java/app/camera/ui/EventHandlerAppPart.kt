// The app's part of EventHandler.kt, which stays out of the build (its other kinds drive the page
// drag auto-scroll of PageDragTouchListener (out), Firebase session updates, LocalBroadcastManager
// delivery and preference-list binding, whose types exist nowhere here): only kind 1, the progress
// text update of app.dialog2.ProgressDialogCompat, copied from EventHandler.kt. Same class name.
package app.camera.ui

import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.dialog2.ProgressDialogCompat

/** A [Handler] that refreshes the number and percent texts of a [ProgressDialogCompat]. */
class EventHandler : Handler {

    val kind: Int
    val context: Any

    constructor(context: ProgressDialogCompat) : super() {
        kind = 1
        this.context = context
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val c = context as ProgressDialogCompat
        val progress = c.progressBar.progress
        val max = c.progressBar.max
        val format = c.progressNumberFormat
        // Without a format the text is cleared instead of keeping a stale value.
        if (format != null) {
            val progressNumber = format.format(progress, max)
            c.progressNumberView.text = progressNumber
        } else {
            c.progressNumberView.text = ""
        }
        if (c.percentFormat != null) {
            // percentFormat gets a fraction, not 0–100: 25 of 200 gives 0.125. A max of 0
            // gives NaN or Infinity here rather than throwing.
            val percent = progress.toDouble() / max.toDouble()
            val tmp = c.percentFormat!!.format(percent)
            val pct = SpannableString(tmp)
            pct.setSpan(StyleSpan(Typeface.BOLD), 0, pct.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            c.progressPercentView.text = pct
        } else {
            c.progressPercentView.text = ""
        }
    }
}
