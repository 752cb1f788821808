/*
 * Turns each emitted task list into progress for the fixed page ids of one processPages call. The
 * remaining, flag and predicate values are shared with that caller, which reads flag to stop
 * observing.
 */
package app.coroutines.callbacks

import app.actions3.ErrorListener
import app.actions3.FloatListener
import app.actions3.SimpleCallback
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.livedewarp.worker.uuid
import com.valnotix.elvedex.data.type.OcrState
import kotlin.jvm.internal.Ref

class OcrTasksObserver(
    val total: Int,
    val remaining: Ref.IntRef,
    val flag: Ref.BooleanRef,
    val manager: OcrWorkManager,
    val errorListener: ErrorListener,
    val progressListener: FloatListener,
    val predicate: (List<OcrTask>) -> Boolean,
    val successListener: SimpleCallback,
    val ids: HashSet<String>,
) : Function1<List<OcrTask>, Unit> {

    override fun invoke(tasks: List<OcrTask>) {
        val completed = tasks.filter { it.pageId in ids }.size
        // Tasks of these pages still stored are subtracted: with total 4 and one task left this is
        // 3, and the progress reported below is 0.75.
        val newRemaining = total - completed
        // A list giving the same count as last time does nothing, not even the error check.
        if (remaining.element != newRemaining) {
            val pages = manager.pageStore.getPagesByOcrState(OcrState.ERROR)
            flag.element = pages.any { it.uuid in ids }
            if (flag.element) {
                errorListener.onError(Exception())
            } else {
                remaining.element = newRemaining
                progressListener.onFloatChanged(newRemaining / total.toFloat())
                if (predicate.invoke(tasks)) {
                    successListener.onComplete()
                }
            }
        }
    }

}
