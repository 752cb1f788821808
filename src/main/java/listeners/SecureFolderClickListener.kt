// Missing listener written from the backup screen (kind 18): the secure-folder note explains that pages of
// PIN-locked folders are not written into the backup.
package listeners

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valnotix.livedewarp.R

class SecureFolderClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.backup_secure_folder_excluded)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
