/*
 * Click handler that opens share-link management, building the intent from the application
 * context, then reports the user action and logs an event.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import android.content.Intent
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity

internal class ShareLinkAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext().applicationContext, ShareLinkManageActivity::class.java))
        fragment.onUserAction()
        Analytics.logEvent(EventName.MANAGE_SHARE_LINK)
    }
}
