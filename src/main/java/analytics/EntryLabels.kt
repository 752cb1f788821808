package analytics

import model.StorageEntry

/** The analytics label of where the storage-management screen was opened from. */
object EntryLabels {
    @JvmStatic
    fun label(entry: StorageEntry): String = entry.toString()
}
