package app.listeners2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.actions.DefaultProvider
import app.actions3.LaunchContract
import app.api.ShareLinkApi
import app.premium3.RestoreCallback2
import com.valnotix.livedewarp.activity.ExportPdfEditActivity
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog
import com.valnotix.livedewarp.fragment.currentTrashes
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import listeners.ResultCallback as ActivityResultHandler

// The program's kinds of the R8-merged DialogClickHandler (the merged original stays in the tree,
// out of the build; its kinds 0, 2, 3, 5 and 8 are built by nothing here): the positive button of
// a confirmation dialog. [kind] picks the action and what [target] is.
class DialogClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Settings > restore: pick the backup file, then the restore screen takes it.
            10 -> {
                val host = target as AppCompatActivity
                val callback = RestoreCallback2(host, 1)
                val data = DefaultProvider(7)
                val picker = Intent(Intent.ACTION_GET_CONTENT)
                picker.addCategory(Intent.CATEGORY_OPENABLE)
                picker.type = "*/*"
                host.activityResultRegistry.register(
                    "open_document",
                    LaunchContract(picker, callback, data),
                    ActivityResultHandler(1)
                ).launch(Unit)
            }
            // PDF page edit: discard the changes and leave.
            1 -> {
                (target as ExportPdfEditActivity).apply {
                    setResult(0)
                    finish()
                    transition.ActivityTransitions.applyCloseTransition(this)
                }
            }
            // Feedback: open the help page instead, then close.
            4 -> {
                val activity = target as FeedbackMainActivity
                activity.navigator.context.run {
                    val uri = Uri.parse(getString(2132018028))
                    startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                activity.finish()
            }
            // TXT preview: drop the edits (the text is built again) and leave edit mode.
            6 -> {
                val fragment = target as ExportTxtPreviewFragment
                fragment.contentView.text = fragment.buildText()
                fragment.editMode.value = false
            }
            7 -> (target as ExportTxtActivity).finish()
            // Trash viewer: delete the shown page for good.
            9 -> {
                val trashDialog = target as ImageTextTrashListDialog
                val trash = trashDialog.viewModel.currentTrashes.getOrNull(trashDialog.viewPager.currentItem) ?: return
                val ctx = trashDialog.requireContext()
                app.db.page.TrashManager.deleteForever(ctx, listOf(trash), "ImageTextTrashListDialog")
                // Items are refreshed before the adapter is notified (the original's refreshItems).
                trashDialog.refresh()
                Toast.makeText(ctx, ctx.getString(2132018230), Toast.LENGTH_SHORT).show()
                @Suppress("NotifyDataSetChanged")
                trashDialog.adapter.notifyDataSetChanged()
            }
            // Share link viewer (kind 11): delete the link, report back with code 2 and close.
            else -> {
                val activity = target as ShareLinkViewActivity
                val shareLink = activity.shareLink
                if (shareLink != null) {
                    ShareLinkApi.instance.deleteLink(shareLink.id) { result ->
                        activity.runOnUiThread { activity.viewModel.onShareLinkDeleted(result) }
                    }
                }
                activity.setResult(2)
                activity.finish()
            }
        }
    }
}
