// Missing helper written from the restore screen: whether the free space is too small for size more bytes
// (the same check as StorageUtils: under 100 MB plus the size; bit 0 of flags drops the size).
package files

import app.storage.StorageUtils

object StorageSpace {
    fun isInsufficient(flags: Int, size: Long): Boolean = StorageUtils.hasEnoughSpace(flags, size)
}
