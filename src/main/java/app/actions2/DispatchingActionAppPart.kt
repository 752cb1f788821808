// The program's part of the R8-merged app/actions2/DispatchingAction.kt (which stays in the tree
// out of the build: its other kinds are send-to-PC sheets, Firebase auth, kotlinx.serialization,
// SQLite driver and lifecycle internals whose classes exist nowhere or whose users are out).
// Built: kind 8 (delete the restore.zip copy once the restore screen returns, RestoreCallback2) and
// kind 10 (after the premium check, open the PIN creation screen, SettingsClickHandler). Same class
// name and package, so callers are unchanged.
package app.actions2

import android.content.Context
import app.actions3.launchForResult
import app.premium3.PinDialogHandler
import app.premium3.SettingsClickHandler
import com.valnotix.livedewarp.system.ActionCallback
import java.io.File

class DispatchingAction(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            8 -> deleteRestoreFile()
            10 -> showConfirmDialog()
            else -> throw IllegalArgumentException("DispatchingAction kind $kind")
        }
        return Unit
    }

    private fun deleteRestoreFile() {
        val context = target as Context
        val externalFilesDir = context.getExternalFilesDir(null)
        // The result of delete is ignored, so a missing file is not an error.
        File(externalFilesDir, "restore.zip").delete()
    }

    /**
     * Opens the PIN create screen (CreatePinActivity; going back runs ActionCallback kind 8); the
     * result is logged by PinDialogHandler action 2. The original calls this launcher ConfirmDialogs.show.
     */
    private fun showConfirmDialog() {
        val controller = target as SettingsClickHandler
        val activity = controller.activity
        val handler = PinDialogHandler(controller, 2)
        launchForResult(activity, ActionCallback(controller, 8), handler)
    }
}
