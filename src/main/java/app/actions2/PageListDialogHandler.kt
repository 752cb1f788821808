/*
 * Applies the result of a choice made in the page-list dialog to one fixed page. The result can be
 * a new colour tag, a string used for subscribing and sharing, a send confirmation, a destination
 * book for a move, or an activity result that moves the pager. The integer kind picks the branch
 * and the expected argument type. Every branch except the colour tag one does nothing when its
 * value is null, or false in kind 2's case. Coroutine work runs in the dialog's lifecycleScope.
 */
package app.actions2

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.actions.DefaultProvider
import app.actions3.ActionDialogUtils
import app.actions3.sendPagesToPc
import app.bridge2.ColorResolver
import app.camera.AppDatabase
import app.camera.CameraSupport
import app.colortag.getColorName
import app.compose2.LorleFenManager
import app.data.ColorTag
import app.db.book.Book
import app.db.page.PageDao
import app.prefs.AppPrefs
import app.sessions.sharePagesToPc
import app.util.AppUtils
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.MoveToPageAction
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PageListDialogHandler(private val dialog: ImageTextPageListDialog, private val page: Page, private val kind: Int) : (Any?) -> Any? {
    /**
     * Accepts page before dialog and forwards both, with kind, to the primary constructor.
     */
    constructor(page: Page, dialog: ImageTextPageListDialog, kind: Int) : this(dialog, page, kind) {
    }
    override fun invoke(o: Any?): Any? {
        when(kind) {
            0 -> {
                val colorTag = o as ColorTag

                // The tag is set on the page object and saved through PageDao on the calling
                // thread before rebinding, so the dialog shows the stored value.
                val p: PageDao = AppDatabase.getInstance().pageDao()
                page.colorTag = colorTag
                p.update(page)
                dialog.bindPage(page)

                val b1 = ColorResolver.isTextMode(page)
                val s = getColorName(page.colorTag)
                val bundle = Bundle()
                // mode holds the isTextMode boolean as the text true or false, and source holds
                // the colour name of the newly set tag.
                bundle.putString("mode", b1.toString())
                bundle.putString("source", s)
                Analytics2.logEvent(bundle, "colortag")
                return Unit
            }

            1 -> {
                val s = o as String?
                if (s != null) {
                    val n = dialog.requireActivity()
                    // The subscription happens first, then sharing starts on the main dispatcher.
                    // The dialog's scope is passed along, so the share is tied to the dialog's
                    // lifecycle.
                    LorleFenManager.subscribe(s)
                    val w = dialog.lifecycleScope
                    val list: List<Page> = CameraSupport.singletonListOf(page)
                    val book = dialog.book
                    val w1 = DefaultProvider(24)
                    w.launch(Dispatchers.Main) {
                        sharePagesToPc(
                            book,
                            list,
                            "page.share",
                            n,
                            s, w, w1
                        )
                    }
                }
                return Unit
            }

            2 -> {
                val b1 = o as Boolean?
                if (b1 == true) {
                    // Kind 4 of PageListDialogCallback is handed to sendPagesToPc as its callback.
                    // That kind ignores its argument and shows a short toast.
                    val actionCallback = PageListDialogCallback(4, dialog)
                    val n = dialog.requireActivity()
                    sendPagesToPc(
                        n,
                        ShareTrigger.FOLDER_SHARE,
                        CameraSupport.singletonListOf(page),
                        actionCallback
                    )
                }
                return Unit
            }

            3 -> {
                val book = o as Book?
                if (book != null) {
                    val actionCallback = MoveToPageAction(dialog, page, book)
                    val n = dialog.requireActivity()
                    // The move itself is wrapped in MoveToPageAction and handed to
                    // showPremiumGuide together with the chosen book.
                    ActionDialogUtils.showPremiumGuide(book, n, actionCallback)
                }
                return Unit
            }

            else -> {
                val intent = o as Intent?
                if (intent != null) {
                    // The page number arrives as a float extra. Without it, the page's own pageNo
                    // is used, and toInt truncates any fraction.
                    val numberExtra: Float = intent.getFloatExtra("KEY_AFTER_PAGE_NO", page.pageNo.toFloat())
                    val p1 = numberExtra.toInt()
                    val sortOrder = AppPrefs.getBookshelfPagesSort()
                    // The pager runs in reverse when pages are not sorted ascending
                    val i =
                        if (!AppUtils.isDateOrPageNumAsc(sortOrder))
                            // For example, with 10 pages and p1 = 2, a non-ascending sort gives
                            // index 10 - 2 - 1 = 7, while an ascending sort keeps index 2.
                            dialog.pagerAdapter.pages.size - p1 - 1
                        else
                            p1
                    // Passing true animates the pager to the computed position instead of jumping.
                    dialog.viewPager.setCurrentItem(i, true)
                }
                return Unit
            }
        }
    }
}
