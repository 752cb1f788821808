/*
 * Menu callback that opens the filtered page list for the fragment's book with the color tag
 * filter. It then marks the menu action done and logs the event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import com.valnotix.livedewarp.activity.FilteredPageListActivity
import com.valnotix.livedewarp.data.PageFilter

internal class ViewPagesWithTagsAction(private val receiver: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        val context = receiver.requireContext()
        val book = receiver.book
        val filter = PageFilter.COLOR_TAG
        val intent = Intent(context, FilteredPageListActivity::class.java)
        // Extras are keyed by plain strings, so any reader of this intent must use the same
        // KEY_BOOK and KEY_FILTER names.
        intent.putExtra("KEY_BOOK", book)
        intent.putExtra("KEY_FILTER", filter)
        receiver.startActivity(intent)
        receiver.onMenuActionDone()
        Analytics.log(AnalyticsEvent.VIEW_PAGES_WITH_TAGS)
    }
}
