/*
 * Click handler that opens the trash screen, reports the user action to the fragment, and logs a
 * trash event; requireContext throws if the fragment is detached.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import android.content.Intent
import com.valnotix.livedewarp.activity.TrashActivity

internal class BooksTrashAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), TrashActivity::class.java))
        fragment.onUserAction()
        Analytics.logEvent(EventName.TRASH)
    }
}
