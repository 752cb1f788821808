/*
 * Click handler that opens the main settings screen, then reports the user action to the fragment
 * and logs a settings analytics event, in that order.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import android.content.Intent
import com.valnotix.elvedex.settings.SettingsMainActivity

internal class BooksSettingsAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.context, SettingsMainActivity::class.java))
        fragment.onUserAction()
        Analytics.logEvent(EventName.SETTINGS)
    }
}
