package storage

import app.storage.StorageUtils

/** Free space on the app's storage. */
object StorageSpace {
    @JvmStatic
    fun freeBytes(external: Boolean): Long = StorageUtils.getFreeSpace(external)
}
