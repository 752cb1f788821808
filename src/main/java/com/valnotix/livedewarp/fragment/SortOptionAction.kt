/*
 * Shows a four-item single-choice sort dialog, preselected at the stored order's ordinal. Picking
 * an item stores that order, re-sorts and refreshes the pages, and closes the dialog.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder as ChoiceDialogBuilder
import app.prefs.AppPrefs
import app.sort.CreationSortOrder as SortOption

/** Shows the single-choice page sort dialog, checked at the stored sort order. */
internal fun BookPageListFragment.openSortOptions() {
    // The item order must match SortOption's constant order, since index which maps to
    // values()[which]; for example, the third item stores values()[2].
    val items = arrayOf(
        getString(2132018327),
        getString(2132018326),
        getString(2132018339),
        getString(2132018338)
    )
    val prefs = AppPrefs
    val kind = prefs.getBookshelfPagesSort()
    ChoiceDialogBuilder(requireContext(), 0)
        .setTitle(2132018351)
        .setSingleChoiceItems(items, kind.ordinal) { dialog, which ->
            prefs.edit().putBookshelfSort(SortOption.values()[which]).apply()
            viewModel.resetPageCount()
            viewModel.sortPages()
            refreshPages()
            dialog.dismiss()
        }
        .show()
    // Runs as soon as the dialog is shown, before any choice is made.
    onMenuItemHandled()
    Analytics.logEvent(AnalyticsEvent.PAGE_ORDER)
}
