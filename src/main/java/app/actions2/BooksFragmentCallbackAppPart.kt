// The program's part of the R8-merged app/actions2/BooksFragmentCallback.kt (which stays in the
// tree out of the build: its types 1 and 3-6 drive a selection helper and adapter of another
// version of the folder list, naming members and classes that exist nowhere). Built, against the
// current BooksFragment: type 0 (the create-folder dialog's result: the rows are drawn again,
// analytics), type 2 (after folders are deleted: redraw the list), type 7 (the action mode changed:
// the bottom bar or the confirm button of the mode) and the default branch (the bottom action
// bar's action, BooksFragment.handleColorTagEvent). Same class name and package.
package app.actions2

import analytics.AnalyticsEvent
import android.view.View
import app.model.ColorTagEvent
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.FolderAction
import com.valnotix.livedewarp.fragment.BooksFragment
import dragselect.DragSelectTouchListener

class BooksFragmentCallback(private val fragment: BooksFragment, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(list: Any?) {
        when (type) {
            0 -> {
                // Type 0 expects a Boolean, which goes into the folder-creation analytics event
                // (the library screen's event, as EduPromoAuth.logLibraryEvent sends it).
                val folderNameEdited = list as Boolean
                fragment.refreshBooks()
                com.valnotix.livedewarp.system.Analytics.logEvent(
                    AnalyticsEvent.CREATE_FOLDER_COMPLETE.toString(),
                    mapOf("screen" to "library", "is_folder_name_edited" to folderNameEdited)
                )
            }

            2 -> {
                fragment.bookAdapter.notifyDataSetChanged()
            }

            7 -> {
                val bookAction = list as FolderAction
                // Drag selection is re-enabled only for these actions. The listener is reset in
                // every case so an earlier drag does not carry over.
                fragment.dragSelectTouchListener.reset()
                if (bookAction in arrayOf(
                        FolderAction.DELETE,
                        FolderAction.IMPORT_FROM_GALLERY,
                        FolderAction.IMPORT_FROM_PDF,
                        FolderAction.CHANGE_NAME,
                        FolderAction.UNDECIDED
                    )
                ) {
                    DragSelectTouchListener.activate(fragment.dragSelectTouchListener)
                }
                val binding = fragment.binding
                // NONE and UNDECIDED show the bottom bar. Every other action shows the single
                // primary button instead (the binding shows it, with its divider, while it has a
                // label).
                val menuShown = bookAction in arrayOf(FolderAction.NONE, FolderAction.UNDECIDED)
                binding.composeView.visibility = if (menuShown) View.VISIBLE else View.GONE
                // Button label and click action of each mode: the mode's own step, which in a
                // selection mode ends it with the selected folders (confirm rename, confirm delete).
                val actionEntry: Pair<Int, () -> Any?> = when (bookAction) {
                    FolderAction.DELETE -> 2132017719 to fragment::deleteFolder
                    FolderAction.IMPORT_FROM_GALLERY -> 2132018000 to fragment::importImages
                    FolderAction.IMPORT_FROM_PDF -> 2132018000 to fragment::showImportGuide
                    FolderAction.CHANGE_NAME -> 2132018641 to fragment::changeFolderName
                    FolderAction.PDF_EXPORT -> 2132018366 to fragment::exportPdf
                    FolderAction.TXT_EXPORT -> 2132019080 to fragment::exportTxt
                    FolderAction.ZIP_EXPORT -> 2132019136 to fragment::onClickExportZip
                    FolderAction.PICK_SINGLE, FolderAction.PICK_MULTIPLE -> R.string.select to {}
                    else -> 0 to {}
                }
                with(binding.primaryButton) {
                    if (menuShown) text = "" else setText(actionEntry.first)
                    setOnClickListener { actionEntry.second() }
                }
                fragment.updateActionBar()
            }

            1, 3, 4, 5, 6 -> throw IllegalArgumentException("BooksFragmentCallback type $type is not built")

            else -> {
                // Any type outside 0 to 7 must pass a ColorTagEvent.
                fragment.handleColorTagEvent(list as ColorTagEvent)
            }
        }
    }
}
