/*
 * Forwards LiveData changes according to kind. For kind 0 it reports finished and total WorkInfo
 * counts to a DispatchFunction, and once they are equal it detaches and resumes the coroutine. For
 * any other kind it passes each value to a callback and posts a DispatchTask, built from the
 * LiveData and this observer, to a Handler. receiver and continuation are cast per kind without
 * checks.
 */
package app.bridge2

import app.actions.DispatchFunction
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.resume
import animation.DispatchTask

class ForwardingObserver(
    val source: Function<*>,
    val receiver: Any?,
    val continuation: Any?,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<androidx.work.WorkInfo>
                val cont = continuation as kotlinx.coroutines.CancellableContinuation<Unit>
                // An empty list reports nothing and leaves the observer attached.
                if (list.isNotEmpty()) {
                    val total = list.size
                    // Counts the items whose state is finished, and reports (current, total) on
                    // every change.
                    val current = list.count { it.state.isFinished }
                    (source as DispatchFunction).invoke(current, total)
                    // Stop observing and resume once every item is counted
                    if (current >= total) {
                        (receiver as LiveData<*>).removeObserver(this)
                        // Resuming a continuation that has already completed throws, so isActive
                        // is checked first.
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                }
            }
            else -> {
                (source as (Any?) -> Unit).invoke(value)
                val handler = receiver as Handler
                val liveData = continuation as LiveData<*>
                handler.post(DispatchTask(26, liveData, this))
            }
        }
    }
}
