// AccountSyncTask: work that follows a sign-in change: kind 14 (signed in) resyncs the account's
// premium state from the server, kind 15 (signed out) drops the plan of the previous account.
package app.billing

import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.premium3.CloudSyncSource

class AccountSyncTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> CloudSyncSource.startSync()
            else -> BillingHelper.subscriptionStatus.value = NonePlan.NONE
        }
    }
}
