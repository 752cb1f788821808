/*
 * Runs either the producer or the consumer side of OcrWorkManager's task pipeline, chosen by kind.
 * Kind 0 first checks dispatched pages, then watches the stored tasks and schedules each new page
 * id to be sent once its timeout has run. Any other kind takes due tasks from taskChannel one at a
 * time, checks them and deletes them. The dispatched map links the two sides: an id stays in it
 * from scheduling until the consumer has finished with it.
 */
package app.coroutines.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OcrTaskCoroutine(
    val manager: OcrWorkManager,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                OcrWorkManager.checkDispatched(manager)
                // Each task is handed to the consumer once, when its timeout has passed since it was
                // dispatched.
                manager.ocrTaskStore.observeAll().collect { tasks ->
                    for (task in tasks) {
                        if (manager.dispatched.putIfAbsent(task.pageId, task) == null) {
                            scope.launch {
                                // Example: a task dispatched at 10,000 with a 120,000 ms timeout
                                // and seen at 70,000 waits 60,000 ms; one seen after 130,000 is
                                // sent at once.
                                val wait = task.dispatchedTime + OcrWorkManager.timeoutMillis - System.currentTimeMillis()
                                if (wait > 0) delay(wait)
                                manager.taskChannel.send(task)
                            }
                        }
                    }
                }
            }

            else -> do {
                try {
                    // receive throws when the scope is cancelled, and the catch below swallows
                    // that, so this check is what ends the loop.
                    if (!scope.isActive) {
                        return@invoke
                    }

                    val task = manager.taskChannel.receive()
                    try {
                        OcrWorkManager.checkTimeout(manager, task)
                        val taskDao = manager.ocrTaskStore
                        taskDao.delete(task)
                    } finally {
                        // Removed once the transaction finishes, whether or not it throws, so the
                        // task can be dispatched again.
                        manager.dispatched.remove(task.pageId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } while (true)
        }
    }

}
