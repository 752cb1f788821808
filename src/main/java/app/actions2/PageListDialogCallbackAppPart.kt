// A3: the program's part of the R8-merged app/actions2/PageListDialogCallback.kt (which stays in the
// tree out of the build: its kinds 0-5 and the default drive members of another version of the page
// viewer (ocrSwitch, actionMenu, thumbnailAdapter, bindPageDetails ...) and no built file constructs
// them). Built: kind 6, after a page was moved to another folder (MoveToPageAction): close the
// action menu and log the move. Same class name and package.
package app.actions2

import app.premium3.PageEvent
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.EventLogger

internal class PageListDialogCallback(private val kind: Int, private val dialog: ImageTextPageListDialog) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            6 -> {
                dialog.hideActionMenu()
                // Always logs a count of 1, since this path moves a single page.
                EventLogger.logPageEvent(PageEvent.MOVE_COMPLETE, "count" to 1)
                return Unit
            }
            else -> throw IllegalArgumentException("PageListDialogCallback kind $kind is not built")
        }
    }
}
