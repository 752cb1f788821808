/*
 * Runs one of two export-screen actions, with the mode fixed by which constructor built the
 * object. Mode 0, built from the preview fragment and its activity, either closes editing directly
 * or asks the user to confirm through a themed dialog. Mode 1, built from the page-list dialog and
 * export settings, opens the zip settings for the page currently shown in the pager. The fields
 * `target` and `argument` are typed loosely, and invoke casts them back according to the mode.
 */
package app.actions2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialog2.ThemedDialogBuilder
import analytics.ExportScreen as ExportSettings
import app.listeners2.DialogClickHandler
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ZipSettingsDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class ExportTxtAction : () -> Unit {
    private val mode: Int
    private val flag: Boolean
    private val target: Fragment
    /**
     * This holds ExportSettings in mode 1 and ExportTxtActivity in mode 0. Mixing the two would
     * throw ClassCastException in invoke.
     */
    private val argument: Any

    constructor(fragment: ImageTextPageListDialog, settings: ExportSettings, flag: Boolean) {
        this.mode = 1
        this.flag = flag
        this.target = fragment
        this.argument = settings
    }

    constructor(flag: Boolean, fragment: ExportTxtPreviewFragment, activity: ExportTxtActivity) {
        this.mode = 0
        this.flag = flag
        this.target = fragment
        this.argument = activity
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val dialog = target as ExportTxtPreviewFragment
                val activity = argument as ExportTxtActivity
                if (flag) {
                    // When the edited text still equals what the content view shows, the state
                    // flow is set to false with no prompt. Otherwise a confirmation dialog asks
                    // first, and its positive button is handled by DialogClickHandler with code 6.
                    if (dialog.editedText() == dialog.contentView.text.toString()) {
                        dialog.authStateFlow.value = false
                    } else {
                        ThemedDialogBuilder(activity)
                            .setTitle(2132017756)
                            .setMessage(2132017755)
                            .setPositiveButton(2132017754, DialogClickHandler(dialog, 6))
                            .setNegativeButton(2132017208, null)
                            .show()
                    }
                } else {
                    // With flag false, a message dialog is always shown, and its positive button
                    // runs DialogClickHandler on the activity with code 7.
                    ThemedDialogBuilder(activity)
                        .setMessage(2132017726)
                        .setPositiveButton(2132017754, DialogClickHandler(activity, 7))
                        .setNegativeButton(2132017679, null)
                        .show()
                }
            }

            else -> {
                val dialog = target as ImageTextPageListDialog
                val exportSettings = argument as ExportSettings
                val currentItem = dialog.pager().currentItem
                // getOrNull yields null for an index past the page list, so an out-of-range pager
                // position does nothing.
                val page = dialog.pageAdapter().pages().getOrNull(currentItem) as Page?
                if (page != null) {
                    val viewModel = dialog.pageListViewModel
                    if (viewModel.currentItem() != null) {
                        val book = dialog.book
                        if (book != null) {
                            // The current page is passed as a one-item list, and
                            // PageListDialogAction(2, dialog) is given as the follow-up callback.
                            ZipSettingsDialog.show(
                                dialog.requireActivity() as AppCompatActivity,
                                listOf(page),
                                book,
                                exportSettings,
                                flag,
                                PageListDialogAction(
                                    2,
                                    dialog
                                )
                            )
                        }
                    }
                    // This event is logged whenever a page was found, even when a null view-model
                    // item or book kept the settings dialog from opening.
                    Analytics2.logEvent("PageListDialog", "exportZip")
                }
            }
        }
    }
}
