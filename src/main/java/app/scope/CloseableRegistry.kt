/*
 * Collects AutoCloseables in insertion order under a lock. An AutoCloseable added after the
 * registry is marked closed is closed at once.
 */
package app.scope

import util.Closeables

class CloseableRegistry {
    @JvmField
    val map = LinkedHashMap<String, AutoCloseable>()

    @Volatile
    @JvmField
    var closed = false

    @JvmField
    val lock = LockObject()

    @JvmField
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        // closed is volatile and read outside the lock, so a late addition is closed at once and
        // not stored.
        if (closed) {
            closeQuietly(closeable)
            return
        }

        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    Closeables.close(closeable)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
