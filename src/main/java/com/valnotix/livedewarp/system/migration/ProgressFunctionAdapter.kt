/*
 * Forwards each current-and-total progress pair unchanged to the wrapped
 * MigrationProgressListener.
 */
package com.valnotix.livedewarp.system.migration

class ProgressFunctionAdapter(private val progressListener: MigrationProgressListener) {
    fun reportProgress(current: Int, total: Int) =
        progressListener.onProgress(current, total)
}
