/*
 * Runs deferred page-list work on the fragment, with the action code picked at construction. Codes
 * 0 and 2 navigate back, and 3 and 4 reload pages. Code 5 posts a code 6 task to the main looper.
 * Code 1 and every code above 5 redraw the section adapter.
 */
package app.actions2

import android.os.Handler
import android.os.Looper
import com.valnotix.livedewarp.fragment.BookPageListFragment
import app.databinding.PageListBinding
import sortutil.SortOrders as SortOrderUtils
import com.valnotix.livedewarp.fragment.itemAdapter
import com.valnotix.livedewarp.fragment.recyclerView
import com.valnotix.livedewarp.fragment.sectionAdapter
import com.valnotix.livedewarp.fragment.sortOrder

class BookPageTask(
    val action: Int,
    val fragment: BookPageListFragment,
) : Runnable {
    override fun run() {
        when (this.action) {
            0 -> {
                // Back navigation is skipped when the fragment has no activity.
                fragment.activity?.onBackPressed()
            }

            1 -> {
                val adapter = fragment.sectionAdapter
                adapter.notifyDataSetChanged()
                // The first scroll happens only once per fragment, and not at all when a scroll
                // position was restored. For example, with 10 items an ascending order scrolls to
                // position 9.
                if (!fragment.initialScrollDone) {
                    fragment.initialScrollDone = true
                    if (!fragment.hasRestoredScroll()) {
                        // Ascending orders start at the end of the list, the others at the top.
                        if (SortOrderUtils.isAscending(fragment.viewModel.sortOrder)) {
                            (fragment.requireBinding() as PageListBinding).recyclerView
                                .scrollToPosition(adapter.itemAdapter.itemCount - 1)
                        } else {
                            (fragment.requireBinding() as PageListBinding).recyclerView
                                .scrollToPosition(0)
                        }
                    }
                }
            }

            2 -> {
                fragment.activity?.onBackPressed()
            }

            3 -> {
                fragment.refreshPages()
            }

            4 -> {
                fragment.refreshPages()
            }

            5 -> {
                // Re-posting defers the adapter refresh in the else branch to a later main-thread
                // message.
                Handler(Looper.getMainLooper()).post(BookPageTask(6, fragment))
            }

            else -> {
                fragment.sectionAdapter.notifyDataSetChanged()
            }
        }
    }
}
