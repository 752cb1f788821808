/*
 * Menu callback that opens feedback from the fragment's activity, then tells the fragment the
 * action is done and logs the feedback event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import com.valnotix.livedewarp.system.FeedbackLauncher

internal class FeedbackAction(private val receiver: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        val activity = receiver.requireActivity()
        FeedbackLauncher.launch(activity)
        receiver.onMenuActionDone()
        Analytics.log(AnalyticsEvent.FEEDBACK)
    }
}
