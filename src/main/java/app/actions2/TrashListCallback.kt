/*
 * Reacts to observed values of an ImageTextTrashListDialog: a trash list with code 0, otherwise a
 * Boolean that shows or hides the action menu. An empty list triggers cleanup when the dialog's
 * trash entry is a book that a blocking read still finds. The cleanup deletes that entry forever,
 * runs the page and book write tasks in turn, and closes the dialog.
 */
package app.actions2

import app.db.page.TrashManager
import app.auth.view.ViewVisibilityAnimator
import app.camera.AppDatabase
import app.camera.CommonUtils
import app.common.DatabaseAndThreadUtils
import app.databinding.TrashListDialogBinding
import app.db.page.TrashBookWriteTask
import app.db.page.TrashPageWriteTask
import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog
import app.db.page.TrashReadTask
import trash.TrashBook

class TrashListCallback(private val dialog: ImageTextTrashListDialog, private val code: Int) : (Any?) -> Any? {

    override fun invoke(trashList: Any?): Any? {
        when (code) {
            0 -> {
                trashList as List<*>
                val b = dialog.binding() as TrashListDialogBinding
                trashList.size
                // 휴지통이 비면 남은 책 항목을 정리하고 대화상자를 닫습니다.
                if (trashList.isEmpty()) {
                    val context = dialog.requireContext()
                    val pageDao = AppDatabase.getInstance().pageDao()
                    val pageTrashBookDao = AppDatabase.getInstance().pageTrashBookDao()
                    // Nothing happens when the dialog has no trash entry, when the entry is not a
                    // book, or when the read returns null.
                    dialog.trash?.let { trash ->
                        (if (trash.isBook) {
                            DatabaseAndThreadUtils.performBlocking(
                                AppDatabase.getInstance().pageTrashBookDao().db,
                                true,
                                false,
                                TrashReadTask(trash.id, 5)
                            ) as TrashBook?
                        } else null)?.let { trashBook ->
                            TrashManager.deleteForever(context, CommonUtils.asList(trash), "ImageTextTrashListDialog")
                            // The page write task runs before the book write task, and the dialog
                            // closes only after both calls return.
                            DatabaseAndThreadUtils.performBlocking(
                                pageDao.db, false, true, TrashPageWriteTask(pageDao, trash, 0)
                            )
                            DatabaseAndThreadUtils.performBlocking(
                                pageTrashBookDao.db, false, true, TrashBookWriteTask(pageTrashBookDao, trashBook, 1)
                            )
                            dialog.closeDialog()
                        }
                    }
                }
            }
            else -> {
                val empty = trashList as Boolean
                // An empty flag hides the action menu, and a non-empty state shows it.
                ViewVisibilityAnimator.animateVisibility(
                    (dialog.binding() as TrashListDialogBinding).actionMenu,
                    if (empty) false else true
                )
            }
        }
        return Unit
    }
}
