package actions

import com.valnotix.livedewarp.fragment.BookPageListFragment

/**
 * Posted work of the page list (BookPageListFragment). Kind 0: the folder was deleted: the screen
 * closes (back to the library).
 */
class PageListRunnable(val kind: Int, val fragment: BookPageListFragment) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.closeFolder()
        }
    }
}
