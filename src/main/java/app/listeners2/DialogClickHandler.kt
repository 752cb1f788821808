/*
 * Handles dialog button clicks for several screens through one listener class, with the kind given
 * at construction choosing a branch. Each branch casts target to the screen or fragment it
 * expects. Branches close export or import screens, open a file picker or a help link, delete the
 * current or trashed page, or delete a share link. The clicked button index is never read, so the
 * same action runs whichever button the instance is attached to. A target of the wrong type for
 * its kind throws a ClassCastException.
 */
package app.listeners2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import app.actions.DefaultProvider
import app.actions2.LambdaDispatcher
import app.actions2.MultiActionFunction
import app.actions3.LaunchContract
import app.api.ApiClient
import app.backup.DisplayTarget
import app.backup.DocumentKind
import app.backup.PopupMode
import app.backup.SplashMode
import app.camera.AppDatabase
import app.camera.CameraSupport
import analytics.AnalyticsEvent
import app.premium3.EduPromoAuth
import app.premium3.RestoreCallback2
import app.storage.StorageUtils
import app.util3.AppUtils2
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.ExportPdfEditActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.fragment.ExportProgressFragment
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import androidx.appcompat.app.AppCompatActivity
import model.PageState
import preferences.AppPreferences
import transitions.ActivityAnimations

class DialogClickHandler : DialogInterface.OnClickListener {
    @JvmField
    val target: Any?
    @JvmField
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            10 -> {
                // Each click registers a new launcher under the key open_document and launches it
                // at once. The picker accepts any openable file type.
                val host = target as AppCompatActivity
                val callback = RestoreCallback2(host, 1)
                val data = DefaultProvider(7)
                val fileItem = Intent("android.intent.action.GET_CONTENT")
                fileItem.addCategory("android.intent.category.OPENABLE")
                fileItem.type = "*/*"
                host.activityResultRegistry.register(
                    "open_document",
                    LaunchContract(fileItem, callback, data),
                    ActivityResultHandler(1)
                ).launch(Unit)
            }
            0 -> {
                val activity = target as CameraActivity
                // Storage management opens first. A storage_warning event then records the move
                // action, the camera screen, the popup type and the current free space.
                activity.startActivity(StorageManagementActivity.newIntent(activity, DocumentKind.POPUP))

                val action = DisplayTarget.MOVE
                val screen = SplashMode.CAMERA
                val type = PopupMode.POPUP
                val freeSpace = StorageUtils.getFreeSpace(false)
                val bundle = Bundle().apply {
                    putString("action", action.toString())
                    putString("screen", screen.toString())
                    putString("type", type.toString())
                    putLong("free_space", freeSpace)
                }
                Analytics2.logEvent(bundle, "storage_warning")
            }
            1 -> {
                (target as ExportPdfEditActivity).apply {
                    // Result code 0 is set and the open animation is overridden, both before
                    // finish.
                    setResult(0)
                    ActivityAnimations.overrideOpenAnimation(this)
                    finish()
                }
            }
            2 -> {
                val activity = target as ExportPdfPrepareActivity
                activity.setResult(0)
                activity.finish()
            }
            3 -> ImportImageActivity.onDialogConfirmed(target as ImportImageActivity)
            4 -> {
                val activity = target as FeedbackMainActivity
                activity.navigator.context.run {
                    // The link comes from a string resource and opens in whatever app handles a
                    // view intent, after which the feedback screen closes.
                    val uri = Uri.parse(getString(2132018028))
                    startActivity(Intent("android.intent.action.VIEW", uri))
                }
                activity.finish()
            }
            5 -> {
                val progressFragment = target as ExportProgressFragment
                // Any running export task is cancelled before the hosting activity closes.
                progressFragment.exportTask?.cancel(true)
                progressFragment.requireActivity().finish()
            }
            6 -> {
                val txtPreviewFragment = target as ExportTxtPreviewFragment
                // buildText rebuilds the text and replaces whatever the view shows, then edit mode
                // is turned off.
                txtPreviewFragment.contentView.text = txtPreviewFragment.buildText()
                txtPreviewFragment.editMode.value = false
            }
            7 -> (target as ExportTxtActivity).finish()
            8 -> {
                val target = target as ImageTextPageListDialog
                val ctx = target.requireContext()
                val pageDao = AppDatabase.getInstance().pageDao()
                // currentItem indexes the data source, and an out-of-range index gives a null
                // page, which skips the deletion block.
                val currentItem = target.viewPager().currentItem
                val sortOrder = AppPreferences.getBookshelfPagesSort()
                val page = target.dataSource().getItems().getOrNull(currentItem) as Page?
                if (page != null) {
                    val remainingPages = target.dataSource().getItems().toMutableList()
                    // remainingPages is the list without the current page, so with three pages and
                    // currentItem 1, items 0 and 2 remain. The page, this list and the sort order
                    // go into one DAO transaction.
                    remainingPages.removeAt(currentItem)
                    val book = target.book
                    // Deleting a page needs the dialog's book, and a null book throws here.
                    a_2.t(
                        ctx,
                        book!!.uuid,
                        CameraSupport.singletonListOf(page),
                        "ImageTextPageListDialog"
                    )
                    pageDao.runInTransaction(
                        MultiActionFunction(pageDao, page, remainingPages, sortOrder, 0)
                    )
                    target.adapter().notifyDataSetChanged()
                    AppUtils2.showToastMessage(ctx, target.getString(2132018140))
                }
                // The refresh and the DELETE_PAGE_COMPLETE event with count 1 run even when no
                // page was found.
                target.refreshPages()

                EduPromoAuth.logPageEvent(AnalyticsEvent.DELETE_PAGE_COMPLETE, Pair("count", 1))

                val book = target.book
                if (book != null) {
                    val bookDao = AppDatabase.getInstance().bookDao()
                    // The book is touched and saved whenever it exists, whether or not a page was
                    // removed.
                    book.touch()
                    bookDao.updateBook(book)
                }
            }
            9 -> {
                val target = target as ImageTextTrashListDialog
                val discardedPages = target.dataSource().getItems()
                val page = discardedPages.getOrNull(target.viewPager().currentItem) as PageState?
                if (page != null) {
                    val ctx = target.requireContext()
                    // Only the page at the pager position is deleted forever, and the items are
                    // refreshed before the adapter is notified.
                    app.db.page.TrashManager.deleteForever(
                        ctx,
                        CameraSupport.singletonListOf(page),
                        "ImageTextTrashListDialog"
                    )
                    target.refreshItems()
                    AppUtils2.showToastMessage(ctx, ctx.getString(2132018230))
                    target.adapter().notifyDataSetChanged()
                }
            }
            else -> {
                val activity = target as ShareLinkViewActivity
                val callback = activity.shareLinkController
                val shareLink = activity.shareLink
                // Every kind not handled above ends up here. Deletion is requested with a
                // dispatcher holding the link and the controller. The activity then returns result
                // 2 and closes without waiting for the request to finish.
                ApiClient.tokenRefresher.deleteShareLink(
                    shareLink.id,
                    LambdaDispatcher(11, shareLink, callback)
                )
                activity.setResult(2)
                activity.finish()
            }
        }
    }
}
