// RemoteHelper: the signed-in account as the billing code needs it (purchases are bound to its uid).
package app.account

import app.auth.view.AppLog

object RemoteHelper {
    /** The uid of the signed-in (not anonymous) user, or null. */
    @JvmStatic
    val uid: String?
        get() = AppLog.currentUserId()
}
