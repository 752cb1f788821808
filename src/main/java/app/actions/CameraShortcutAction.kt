/*
 * Runs one of two camera shortcut actions, chosen by kind, behind a single Function0. Each branch
 * casts the five untyped constructor values to different types, so the caller must pass them in
 * the order and with the types that branch expects. Kind 0 logs an entry into send-to-PC from the
 * recent-scans shortcut, then hands a remaining-count check to PremiumBilling with a continuation
 * built from the view model, scope and two state values. Any other kind queues a one-page upload,
 * clears the view model's save flag and deletes a file.
 */
package app.actions

import E0.Z
import Qg.A_2
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.billing2.PremiumBilling
import app.compose2.ErrorMessages
import app.compose2.SendToPcManager
import app.files.FileUtils
import app.bookshelf.CameraViewModel
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ExportSession
import java.io.File

class CameraShortcutAction(val first: Any, val second: Any, val third: Any, val fourth: Any, val fifth: Any, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val context = first as Context
                val viewModel = second as CameraViewModel
                val scope = third as A_2
                val firstState = fourth as Z
                val secondState = fifth as Z
                val activity = context as FragmentActivity
                val fragmentManager = activity.supportFragmentManager
                Analytics2.logEvent(
                    bundleOf(
                        Pair("action", "entry"),
                        Pair("source", "camera.shortcut.recent")
                    ),
                    "send_to_pc"
                )
                // The amount checked is the number of recently scanned page ids, so three recent
                // pages passes 3. The trailing 0 selects the continuation's own kind.
                PremiumBilling.runIfCountRemains(
                    activity,
                    fragmentManager,
                    "KEY_REMAINING_LORLEFEN_COUNT",
                    viewModel.getRecentScannedPageIds().size,
                    "camera.shortcut.recent",
                    AdvertisingIdsContinuation(viewModel, scope, firstState, secondState, 0)
                )
            }
            else -> {
                val name = first as String
                val file = second as File
                val activity = third as CameraActivity
                val fileToDelete = fourth as File
                val exportSession = fifth as ExportSession
                // Upload failures go to a handler that wraps the export session in an ImeRequest
                // of kind 5.
                SendToPcManager.enqueueUpload(
                    name,
                    file,
                    "camera.onepage",
                    ErrorMessages.createFailureHandler(ImeRequest(exportSession, 5))
                )
                // The save flag is cleared and fileToDelete is removed in the same call, right
                // after the upload has been queued.
                activity.cameraViewModel.setSaveFlag(false)
                FileUtils.deleteFile(fileToDelete)
            }
        }
    }
}
