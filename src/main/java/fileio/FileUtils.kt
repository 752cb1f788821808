// fileio.FileUtils (written for FileModuleInitializer): file helpers of the file module.
package fileio

import java.io.File

object FileUtils {
    /**
     * Makes [dir] ready to hold the file module's lock files: the folder exists, and lock files left
     * by an earlier process (its locks ended with it) are removed.
     */
    @JvmStatic
    fun prepareLockDir(dir: File) {
        if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("cannot create $dir")
        dir.listFiles()?.forEach { if (it.isFile) it.delete() }
    }
}
