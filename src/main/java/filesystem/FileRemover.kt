// Removes a directory with everything below it (a folder's emptied book directory).
package filesystem

import java.io.File

object FileRemover {
    /** Deletes [dir] and its contents; true when nothing of it is left. */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()
}
