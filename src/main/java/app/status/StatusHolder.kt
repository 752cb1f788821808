// The state holders the library/page view models read under these names: StatusHolder.status is
// the free-space warning level (app.storage.StorageUtils), StatusRepository is the signed-in account
// holder (app.account.AccountStore).
package app.status

import app.storage.FreeSpaceWarningLevel
import app.storage.StorageUtils
import kotlinx.coroutines.flow.StateFlow

object StatusHolder {
    val status: StateFlow<FreeSpaceWarningLevel>
        get() = StorageUtils.storageWarningFlow
}

typealias StatusRepository = app.account.AccountStore
