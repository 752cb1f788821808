package com.valnotix.livedewarp.fragment

import analytics.Analytics
import analytics.AnalyticsEvent
import com.valnotix.livedewarp.system.Feedback

internal class FeedbackAction(private val receiver: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is detached, so this runs only while attached.
        val activity = receiver.requireActivity()
        Feedback.open(activity)
        receiver.onMenuActionDone()
        Analytics.log(AnalyticsEvent.FEEDBACK)
    }
}
