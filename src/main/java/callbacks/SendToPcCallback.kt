package callbacks

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.actions3.SendToPcGuideLauncher
import app.compose2.LorleFenManager
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet
import kotlinx.coroutines.launch
import app.camera.getPageFile
import sessions.BackgroundTaskCoroutine

/**
 * Send to PC, once the remaining count allowed it. Kind 8: from the page viewer: the list of PCs
 * opens; the PC chosen there gets the page (the send-to-PC start, BackgroundTaskCoroutine, with its
 * progress dialog), and "Add a PC" opens the pairing guide, after which the newly paired PC gets it.
 */
class SendToPcCallback(val kind: Int, val dialog: ImageTextPageListDialog, val page: Page) : () -> Unit {
    override fun invoke() {
        if (!page.getPageFile().exists()) return
        val activity = dialog.requireActivity()
        val send = { bridgeId: String ->
            activity.lifecycleScope.launch(
                block = BackgroundTaskCoroutine(dialog.book, listOf(page), "page.share", activity, bridgeId, activity.lifecycleScope, {}, 2)
            )
        }
        val addPc = SendToPcGuideLauncher(activity, false, "page.share",
            { bridgeId -> send(bridgeId as String) }, { Unit })
        LorleFenListBottomSheet.show(dialog.childFragmentManager, "page.share", true, {}, {
            (dialog.childFragmentManager.findFragmentByTag("Send2PcListBottomSheetFragment") as? DialogFragment)?.dismiss()
            LorleFenManager.selectedBridge.value?.let { send(it.bridgeId) }
        }, { addPc.invoke() })
    }
}
