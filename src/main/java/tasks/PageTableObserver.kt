package tasks

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.InvalidationTracker

class PageTableObserver(
    tables: Array<String>,
    val repository: PageRepository,
) : InvalidationTracker.Observer(tables) {
    /**
     * Invalidation may arrive on any thread, but the repository callback always runs on the main
     * thread.
     */
    override fun onInvalidated(tables: Set<String>) {
        val executor = ArchTaskExecutor.getInstance()
        val r = Runnable { repository.onTablesInvalidated() }
        // Run at once when already on the main thread, else post it there.
        if (executor.delegate.isMainThread()) {
            r.run()
        } else {
            executor.postToMainThread(r)
        }
    }
}
