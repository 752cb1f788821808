package app.coroutines.callbacks

import app.animation.FlowValueCollector
import app.common.DatabaseAndThreadUtils
import app.coroutines2.CoroutineLauncher
import app.db.page.PageTaskDaoAction
import kotlinx.coroutines.CoroutineScope

/**
 * kind 0 watches all OCR tasks; any other kind drains taskChannel until its scope stops.
 */
class OcrTaskCoroutine(
    val manager: OcrWorkManager,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                OcrWorkManager.checkDispatched(manager)
                manager.ocrTaskStore.observeAll().collect(FlowValueCollector(3, manager, scope))
            }

            else -> do {
                // Exceptions are printed and the loop continues. A receive cancelled with the
                // scope is caught as well, and the isActive check then ends the loop.
                try {
                    if (!CoroutineLauncher.isActive(scope)) {
                        return@invoke
                    }

                    val task = manager.taskChannel.receive()
                    OcrWorkManager.checkTimeout(manager, task)
                    val taskDao = manager.ocrTaskStore
                    DatabaseAndThreadUtils.runInTransaction(
                        taskDao.database,
                        false,
                        true,
                        PageTaskDaoAction(taskDao, task, 0)
                    )
                    // Removed only after the transaction succeeds; if it throws, the uuid stays in
                    // dispatched.
                    manager.dispatched.remove(task.uuid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } while (true)
        }
    }

}
