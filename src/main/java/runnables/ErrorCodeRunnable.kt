// Missing runnable written from the restore screen (kind 4): shows why a restore can't start (1000: not enough storage,
// 1100: battery too low, 1210: not a .vfz backup file).
package runnables

import com.valnotix.elvedex.backup.RestoreActivity
import com.valnotix.livedewarp.R

class ErrorCodeRunnable(private val activity: RestoreActivity, private val errorCode: Int, private val kind: Int) : Runnable {
    override fun run() {
        val message = when (errorCode) {
            1210 -> R.string.restore_error_not_backup_file
            1100 -> R.string.restore_error_battery
            else -> R.string.restore_error_storage
        }
        activity.binding.messageView.setText(message)
        activity.binding.setError(IllegalStateException("restore error $errorCode"))
    }
}
