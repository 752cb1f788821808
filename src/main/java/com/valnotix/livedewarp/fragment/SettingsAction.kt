/*
 * Handles the settings menu item: it marks the item handled, logs the settings event, then starts
 * the settings activity with the fragment's context.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import com.valnotix.elvedex.settings.SettingsMainActivity

/** Opens the settings activity. */
internal fun BookPageListFragment.openSettings() {
    onMenuItemHandled()
    Analytics.logEvent(AnalyticsEvent.SETTINGS)
    startActivity(Intent(context, SettingsMainActivity::class.java))
}
