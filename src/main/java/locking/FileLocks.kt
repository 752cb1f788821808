// locking.FileLocks (written for FileModuleInitializer): the file module's locks, one per file path,
// and the folder of their lock files; both set up by the initializer when the app starts.
package locking

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

object FileLocks {
    @JvmStatic
    lateinit var lockDir: File

    /** The lock of each file path in use. */
    @JvmStatic
    var locks: ConcurrentHashMap<String, ReentrantLock> = ConcurrentHashMap()
}
