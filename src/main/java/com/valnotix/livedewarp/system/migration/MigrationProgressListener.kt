// MigrationProgressListener: receives a migration's progress as a count out of a total.
package com.valnotix.livedewarp.system.migration

fun interface MigrationProgressListener {
    fun onProgress(current: Int, total: Int)
}
