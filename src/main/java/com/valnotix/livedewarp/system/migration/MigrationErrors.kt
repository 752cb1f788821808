// The two refusals of the scoped-storage migration (StorageMigration variant 1), thrown before any file is touched;
// SSGMigrationActivity records the error and shows it (the user can retry later).
package com.valnotix.livedewarp.system.migration

/** The battery is below 15 %. */
object LowStorageError : Exception("insufficient_battery") {
    private fun readResolve(): Any = LowStorageError
}

/** Not enough free space to move the pages. */
object RateLimitError : Exception("insufficient_capacity") {
    private fun readResolve(): Any = RateLimitError
}
