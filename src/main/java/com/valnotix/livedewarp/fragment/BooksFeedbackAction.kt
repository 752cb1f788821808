/*
 * Click handler that launches feedback from the fragment's host activity, tells the fragment a
 * user action happened, then logs the feedback analytics event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import com.valnotix.livedewarp.system.FeedbackLauncher

internal class BooksFeedbackAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        FeedbackLauncher.launch(fragment.requireActivity())
        fragment.onUserAction()
        Analytics.logEvent(EventName.FEEDBACK)
    }
}
