package monitor

import android.os.StatFs

/** Measures the free space again (app.storage.StorageUtils.freeSpace). */
object FreeSpaceMonitor {
    @JvmStatic
    fun update() {
        val dir = app.file.FileUtils.getElveDexDirectory()
        val free = runCatching { StatFs(dir.path).availableBytes }.getOrNull() ?: return
        app.storage.StorageUtils.freeSpace.value = free
    }
}
