package message

import android.content.Context
import android.widget.Toast

/**
 * Shows the string [messageRes] as a toast when run (post it to the main thread). [kind] is the
 * toast length: 2 (and any value but 1) long, 1 short.
 */
class MessageRunnable(val context: Context, val messageRes: Int, val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(context, messageRes, if (kind == 1) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }
}
