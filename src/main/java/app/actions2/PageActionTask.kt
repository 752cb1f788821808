/*
 * Runs one of two handwriting-removal actions as a no-argument function, with the variant set by
 * the constructor used. Passing the pages first selects type 0, which logs analytics and starts
 * removal at once. Passing the fragment first selects type 1, which asks for confirmation in a
 * dialog whose positive button hands the same pages and fragment to a DialogClickHandler.
 */
package app.actions2

import app.dialog2.ThemedDialogBuilder
import app.export.SaveMode
import app.instant.BundleFactory
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageActionTask private constructor(
    val type: Int,
    val fragment: BookPageListFragment,
    val pages: ArrayList<Page>
) : () -> Unit {
    constructor(fragment: BookPageListFragment, pages: ArrayList<Page>) : this(1, fragment, pages)
    constructor(pages: ArrayList<Page>, fragment: BookPageListFragment) : this(0, fragment, pages)

    override fun invoke() {
        when (type) {
            0 -> {
                // Results are saved as new pages, and the same mode goes into the second analytics
                // bundle, so the logged mode matches the request.
                val saveMode = SaveMode.SAVE_AS_NEW_PAGE
                val countEvent = BundleFactory.createBundle(pages.size)
                Analytics2.logEvent(countEvent.bundle, "handwriting_removal")
                Analytics2.logEvent(
                    BundleFactory.createBundleWithMode(saveMode,
                        pages.size,).bundle, "handwriting_removal")
                fragment.viewModel.requestHandwritingRemoval(pages, saveMode)
                fragment.exitSelectionMode()
            }

            else -> {
                ThemedDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.remove_handwriting)
                    .setMessage(R.string.handwriting_remove_question)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.remove, DialogClickHandler(1, pages, fragment))
                    .show()
            }
        }
    }
}
