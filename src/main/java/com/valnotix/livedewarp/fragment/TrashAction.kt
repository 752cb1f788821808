/*
 * Starts the trash activity first, then marks the menu item handled and logs the trash event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import com.valnotix.livedewarp.activity.TrashActivity

/** Opens the trash activity. */
internal fun BookPageListFragment.openTrash() {
    startActivity(Intent(requireContext(), TrashActivity::class.java))
    onMenuItemHandled()
    Analytics.logEvent(AnalyticsEvent.TRASH)
}
