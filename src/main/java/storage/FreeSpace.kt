package storage

import android.os.StatFs

/** Whether the device is short of space for new pages. */
object FreeSpace {
    /**
     * True when less than [pages] pages of about 3 MB (plus [extraBytes]) fit in the free space of
     * the books folder.
     */
    @JvmStatic
    fun isInsufficient(pages: Int, extraBytes: Long): Boolean {
        val free = runCatching { StatFs(app.file.FileUtils.getElveDexDirectory().path).availableBytes }.getOrDefault(Long.MAX_VALUE)
        return free < pages * 3L * 1024 * 1024 + extraBytes
    }
}
