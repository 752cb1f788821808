// The application-wide coroutine scope that broadcast receivers launch their background work in (StatusReceiver).
package com.valnotix.livedewarp.system

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Request {
    /** Lives as long as the process; one failed task does not cancel the others. */
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
