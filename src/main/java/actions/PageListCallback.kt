package actions

import com.valnotix.livedewarp.fragment.BookPageListFragment

/**
 * What the page list (BookPageListFragment) does when a background task it started ends.
 * Kind 13: the folder was deleted with its pages: the screen closes. Kind 16: PDF pages were
 * imported: the list reloads.
 */
class PageListCallback(val kind: Int, val fragment: BookPageListFragment) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            13 -> if (fragment.isAdded) fragment.closeFolder()
            16 -> if (fragment.isAdded) fragment.refresh()
        }
        return Unit
    }
}
