// Maps the name throttle.RateLimiter (system/migration/StorageMigration: RateLimiter.isExceeded(3, 0L) before the
// scoped-storage migration) onto the free-space check app.storage.StorageUtils.isSpaceInsufficient(kind, bytes), the
// same pair of checks the backup runs (battery below 15 %, then StorageUtils.isSpaceInsufficient(2, totalBytes)).
package throttle

import app.storage.StorageUtils

object RateLimiter {
    /** True when the free space is below the reserve of [kind] plus [bytes]. */
    @JvmStatic
    fun isExceeded(kind: Int, bytes: Long): Boolean = StorageUtils.isSpaceInsufficient(kind, bytes)
}
