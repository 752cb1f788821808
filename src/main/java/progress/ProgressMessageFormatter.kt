// The send-to-PC progress dialog's message, "<done> of <total> sent" (the send-to-PC start,
// sessions/BackgroundTaskCoroutine, names kind 22, the only one).
package progress

import android.content.Context
import com.valnotix.livedewarp.R

class ProgressMessageFormatter(val context: Context, val kind: Int) : (Int, Int) -> String {
    override fun invoke(done: Int, total: Int): String = context.getString(R.string.send_to_pc_progress_message, done, total)
}
