// Missing class written from the customer-center screen's calls: logs which entry the user opened, and
// takes the screen's activity results (this build starts no request from there that waits for one).
package com.app.main.module.event

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.valnotix.livedewarp.system.Analytics

object EventSender {
    @JvmStatic
    fun onCustomerCenterItemClicked(activity: Activity, item: String) {
        Analytics.logEvent(bundleOf("source" to item, "screen" to "customer_center"), "gesture")
    }

    @JvmStatic
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
