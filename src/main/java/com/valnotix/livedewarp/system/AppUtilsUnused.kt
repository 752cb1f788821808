// Unused members moved unchanged out of com/valnotix/livedewarp/system/AppUtils.kt (their helpers awaitFlag/awaitValue and the list-diff types exist nowhere; no file calls them); this file stays out of the build.
package com.valnotix.livedewarp.system

import kotlinx.coroutines.withTimeoutOrNull
import listdiff.ListChange
import listdiff.ListChanged
import listdiff.ListUnchanged
import snapshot.ListSnapshot

internal object AppUtilsUnused {
    suspend fun checkAfterDelay(): Boolean {
        // On timeout withTimeoutOrNull yields null, so this returns false when awaitFlag has not
        // finished within 3 seconds.
        return withTimeoutOrNull(3000L) { awaitFlag() } ?: false
    }

    suspend fun awaitTaskResult(): Any {
        val fallback = false
        var result: Any? = null

        // If awaitValue does not finish within 3 seconds, result stays null and the fallback false
        // is returned.
        withTimeoutOrNull(3000L) {
            result = awaitValue()
        }

        return result ?: fallback
    }

    fun compareLists(list: List<*>?, snapshot: ListSnapshot): ListChange {
        // List equality compares elements in order, so a new list with the same items counts as
        // unchanged.
        return if (list == snapshot.items) {
            ListUnchanged
        } else {
            ListChanged(list)
        }
    }

}
