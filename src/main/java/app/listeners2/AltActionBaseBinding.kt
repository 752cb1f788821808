package app.listeners2

import android.widget.Toast
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.SplashActivity

// Runs on the UI thread when the files shared to the splash screen could not be read (kind 0):
// closes the progress dialog, tells the user and closes the share task.
class AltActionBaseBinding(val activity: SplashActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.progressDialog?.let {
                    it.dismiss()
                    activity.progressDialog = null
                }
                Toast.makeText(activity, R.string.shared_files_load_failed, Toast.LENGTH_LONG).show()
                activity.finishAndRemoveTask()
            }
        }
    }
}
