// A3: the program's part of the R8-merged app/actions2/BooksFragmentCallback.kt (which stays in the
// tree out of the build: its types 1 and 3-7 drive a selection helper, drag-select listener and
// action buttons of another version of the folder list, naming members and classes that exist
// nowhere). Built, against the current BooksFragment: type 0 (the create-folder dialog's result:
// the rows are drawn again, analytics), type 2 (after folders are deleted: redraw the list) and the default branch (the
// bottom action bar's action, BooksFragment.handleColorTagEvent). Same class name and package.
package app.actions2

import analytics.AnalyticsEvent
import app.model.ColorTagEvent
import com.valnotix.livedewarp.fragment.BooksFragment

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

            1, 3, 4, 5, 6, 7 -> throw IllegalArgumentException("BooksFragmentCallback type $type is not built")

            else -> {
                // Any type outside 0 to 7 must pass a ColorTagEvent.
                fragment.handleColorTagEvent(list as ColorTagEvent)
            }
        }
    }
}
