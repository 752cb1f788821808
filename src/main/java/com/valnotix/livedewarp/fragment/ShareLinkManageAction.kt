/*
 * Handles the manage-share-link menu item: it marks the item handled, logs the event, then opens
 * the management activity.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity

/** Opens the share-link management screen. */
internal fun BookPageListFragment.openShareLinkManager() {
    onMenuItemHandled()
    Analytics.logEvent(AnalyticsEvent.MANAGE_SHARE_LINK)
    // Builds the intent with the application context rather than the fragment's own context.
    startActivity(Intent(requireContext().applicationContext, ShareLinkManageActivity::class.java))
}
