// Missing enum written from its callers (StorageUtils.toWarningLevel, the free-space banner): how urgently the
// banner warns about the device's free space.
package app.storage

enum class FreeSpaceWarningLevel {
    /** Enough space: no banner. */
    NONE,

    /** No reading yet (or none possible): no banner. */
    IGNORE,

    /** Under 1 GB left. */
    SOFT_WARN,

    /** Under 300 MB left. */
    HEAVY_WARN,
}
