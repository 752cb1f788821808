/*
 * Click handler that opens the search screen, reports the user action to the fragment, and logs a
 * search event; requireContext throws if the fragment is detached.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import android.content.Intent
import com.valnotix.livedewarp.activity.SearchActivity

internal class BooksSearchAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java))
        fragment.onUserAction()
        Analytics.logEvent(EventName.SEARCH)
    }
}
