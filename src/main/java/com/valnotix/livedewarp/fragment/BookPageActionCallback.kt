/*
 * Serves as one callback for a page-list fragment, with the constructor's mode picking the branch:
 * 0 reacts to a new page-list state, 1 to a share intent, and any other value to a list of picked
 * PDF URIs. Each branch reads or drives the fragment it was built with, so that fragment must be
 * attached when the callback fires, because requireActivity and requireContext throw otherwise.
 */
package com.valnotix.livedewarp.fragment

import actions.PageListCallback
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import callbacks.StaticCallback
import com.valnotix.livedewarp.system.EventParams
import com.valnotix.livedewarp.system.EventLogger
import events.EventType
import kotlinx.coroutines.launch
import model.PageListState
import input.ime.AndroidUtils.runWithProgress
import sorting.PageSortType
import state.PageListStates

class BookPageActionCallback(
    private val mode: Int,
    private val fragment: BookPageListFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as PageListState
                // The color-tag sort wins over emptiness: under that sort the action is
                // StaticCallback(10) even for an empty list, while otherwise an empty state clears
                // it to null and a non-empty one gets StaticCallback(11).
                fragment.itemActionHolder.action = if (fragment.viewModel.currentSortType() == PageSortType.COLOR_TAG) {
                    StaticCallback(10)
                } else if (PageListStates.isEmpty(state)) {
                    null
                } else {
                    StaticCallback(11)
                }

                if (fragment.hasPendingTask) {
                    runWithProgress(
                        fragment.requireActivity(),
                        fragment.getString(2132018573),
                        { fragment.runPendingTask() },
                        StaticCallback(12)
                    )
                }
            }
            1 -> {
                // The cast only checks the type; a value that is not an Intent throws
                // ClassCastException and the link update never starts.
                value as Intent
                fragment.lifecycleScope.launch {
                    fragment.updateShareLink()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val uris = value as List<Uri>
                // Book id and context are read here, on the calling thread, and the import lambda
                // captures these values.
                val bookId = fragment.book.id
                val context = fragment.requireContext()
                EventParams.params.put("import_source_pdf", "pages")
                runWithProgress(
                    fragment.requireActivity(),
                    fragment.getString(2132018573),
                    { BookPageListFragment.importPdfPages(context, bookId, uris) },
                    PageListCallback(16, fragment)
                )

                fragment.refresh()
                // The logged count is the number of URIs passed in.
                EventLogger.log(EventType.IMPORT_PDF_COMPLETE, "cnt" to uris.size)
            }
        }
    }
}
