/*
 * Menu callback that opens the search screen for the fragment's book, passing the book under
 * KEY_SELECTED_FOLDER. It then marks the menu action done and logs the search event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import com.valnotix.livedewarp.activity.SearchActivity

internal class SearchAction(private val receiver: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        val context = receiver.requireContext()
        val book = receiver.book
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra("KEY_SELECTED_FOLDER", book)
        receiver.startActivity(intent)
        receiver.onMenuActionDone()
        Analytics.log(AnalyticsEvent.SEARCH)
    }
}
