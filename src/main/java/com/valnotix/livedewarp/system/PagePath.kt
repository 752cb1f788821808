// Missing helper written from its callers (backup, restore, storage migration screens): shows an error's log and
// offers to send it as feedback.
package com.valnotix.livedewarp.system

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.livedewarp.R

object PagePath {
    @JvmStatic
    fun showErrorLog(activity: Activity, log: String) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_log_title)
            .setMessage(log)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.error_log_send) { _, _ ->
                activity.startActivity(FeedbackMainActivity.createIntent(activity, log))
            }
            .show()
    }

    /** The same report under the name the migration screen uses. */
    @JvmStatic
    fun reportError(activity: Activity, log: String) {
        activity.runOnUiThread { showErrorLog(activity, log) }
    }
}
