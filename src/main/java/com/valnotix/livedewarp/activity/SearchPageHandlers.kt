/*
 * Debounces searching: it waits 500 ms and searches only if the keyword is non-empty and still
 * equals lastKeyword, limited to the book's path when the scope toggle is checked.
 */
package com.valnotix.livedewarp.activity

import androidx.core.content.ContextCompat
import com.valnotix.scanner.R
import kotlinx.coroutines.delay

internal suspend fun searchDelayed(keyword: String, activity: SearchPageActivity) {
    delay(500L)
    if (keyword.isNotEmpty() && keyword == activity.lastKeyword) {
        activity.viewModel.pathPrefix =
            if (activity.viewBinding.scope.isChecked) activity.book?.path else null
        activity.viewModel.launchCancelableSearch(
            keyword,
            highlightColor = ContextCompat.getColor(activity, R.color.lb_search_highlight),
        )
    }
}
