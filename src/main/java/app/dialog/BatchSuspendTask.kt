/*
 * Runs one suspending job picked by kind, casting data and ctx to the types that kind needs; a
 * wrong type throws ClassCastException. Kind 0 restarts a SuspendTask on each reset emission, kind
 * 2 delays and then runs a task, and any kind above 3 sums page measurements.
 */
package app.dialog

import E0.Z
import app.billing.flow.StudentAuthViewModel
import com.valnotix.livedewarp.system.Task2
import com.valnotix.livedewarp.system.TaskScheduler
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class BatchSuspendTask(val kind: Int, val duration: Long, var ctx: Any?, val data: Any?) {

    suspend fun run(scope: CoroutineScope): Any {
        return when (kind) {
            // Kinds 0 to 3 return Unit, so only the page branch gives a Long total.
            0 -> (data as Z<Boolean>).run(duration, ctx)
            1 -> (data as StudentAuthViewModel).suspendUntilDeadline(duration)
            2 -> (data as Task2).run(duration, ctx)
            3 -> (data as e0.W_2).run(duration, ctx as e0.U_2)
            else -> (data as List<Page>).run(scope)
        }
    }

    /**
     * collectLatest cancels the running SuspendTask on each emission, so the value is set true and
     * is set false only duration after the last emission.
     */
    private suspend fun Z<Boolean>.run(duration: Long, reset: Any?) {
        (reset as Flow<Unit>).collectLatest {
            SuspendTask(0, duration, this@run).run()
        }
    }

    /**
     * If the deadline is already past, the loop never runs and expiryTime is left unchanged.
     */
    private suspend fun StudentAuthViewModel.suspendUntilDeadline(deadline: Long) {
        val clock = secondaryApi.currentTime()
        var time = clock.now().toMillis()

        // Publishes the time left once a second until the deadline is reached.
        while (time < deadline) {
            expiryTime.value = deadline - time
            delay(1000L)
            time = clock.now().toMillis()
        }
    }

    private suspend fun Task2.run(duration: Long, key: Any?) {
        delay(duration)
        // The entry is removed before the task body runs, so it is gone even if run() throws.
        TaskScheduler.pendingTasks.remove(key)
        run()
    }

    private suspend fun e0.W_2.run(duration: Long, item: e0.U_2) {
        item.a.c(N1.l(duration), x)
    }

    private suspend fun List<Page>.run(scope: CoroutineScope): Long {
        // Every async starts before any await, so pages are measured at the same time; an empty
        // list gives 0, and a failing job throws from its await.
        val jobList = mapIndexed { index, page ->
            scope.async(Dispatchers.IO) {
                measurePage(index, page)
            }
        }
        var total = 0L

        for (job in jobList) {
            total += (job.await() as Number).toLong()
        }
        return total
    }
}
