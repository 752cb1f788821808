/*
 * Runs a suspending body against a collector and one input value, with kind choosing among nine
 * behaviours. Each branch casts owner and input to the types it expects, so a kind paired with the
 * wrong owner or input throws ClassCastException. Some branches emit one computed value. Others
 * forward every element of an inner flow with emitAll, and the last one signals progress around a
 * posted main-thread task.
 */
package app.bookshelf

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.billing.UsageLimit
import app.combine.PairCombiner
import app.flow.TransformedFlow
import app.flowsource.ValueFlow
import app.list.ListCombiner
import app.list.ListController
import app.pages.PageFlows
import app.premium.Feature
import app.billing2.PremiumFeatures
import app.search.KeyedFlowSource
import app.tasks.SubmitTask
import app.thread.MainThreadRunner
import com.valnotix.livedewarp.system.AppState
import com.valnotix.livedewarp.system.StateMapper
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

// Flow transform blocks; [kind] selects the block and [owner] is the object it works on.
class SuspendBlock(private val kind: Int, private val owner: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, input: Any?) {
        when (kind) {
            // True forwards the shutter-sound LiveData values, which never complete on their own,
            // so emitAll keeps this block running until its collector is cancelled; false emits
            // nothing and returns at once.
            0 -> if (input as Boolean) {
                val liveData = (owner as CameraViewModel).getShutterSoundLiveData().asFlow()
                collector.emitAll(TransformedFlow(liveData, 10))
            } else {
                collector.emitAll(emptyFlow())
            }
            // Kinds 1, 4, 2 and 3 call owner as a suspend function of one, two, three and four
            // arguments, taken from input's array; an array that is too short throws
            // ArrayIndexOutOfBoundsException.
            1 -> {
                val result = (owner as suspend (Any?) -> Any?).invoke(input)
                collector.emit(result)
            }
            2 -> {
                val args = input as Array<Any?>
                val result2 = (owner as suspend (Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2])
                collector.emit(result2)
            }
            3 -> {
                val args2 = input as Array<Any?>
                val result3 = (owner as suspend (Boolean, Boolean, Boolean, Boolean) -> Any?)
                    .invoke(args2[0] as Boolean, args2[1] as Boolean, args2[2] as Boolean, args2[3] as Boolean)
                collector.emit(result3)
            }
            4 -> {
                val args3 = input as Array<Any?>
                val result4 = (owner as suspend (Any?, Any?) -> Any?).invoke(args3[0], args3[1])
                collector.emit(result4)
            }
            5 -> {
                // Premium features get a fixed UNLIMITED value, while other features follow the
                // app status as mapped by StateMapper(9).
                val result5 = if (PremiumFeatures.isPremiumFeature(input as Feature)) {
                    ValueFlow(UsageLimit.UNLIMITED, 3)
                } else {
                    AppState.getInstance().status.map(StateMapper(9)).asFlow()
                }
                collector.emitAll(result5)
            }
            6 -> {
                val controller = owner as ListController
                // True replaces the chained page and list flows with a single ValueFlow.
                val result6 = if (input as Boolean) {
                    ValueFlow(jf.u_2.a, 3)
                } else {
                    val combined = Tg.Y_2(PageFlows.observe(), controller.primary.flow, ListCombiner(controller, null, 0))
                    Tg.Y_2(combined, controller.secondary.flow, PairCombiner(3, null, 2))
                }
                collector.emitAll(result6)
            }
            7 -> {
                val key = input as String
                // The string key picks which flow of the KeyedFlowSource is forwarded.
                val result7 = (owner as KeyedFlowSource).flowFor(key)
                collector.emitAll(result7)
            }
            else -> {
                // Every kind outside 0 to 7 lands here: collectors see false until the posted
                // SubmitTask resumes the continuation, and only then see true.
                val items = input as List<*>
                collector.emit(false)
                val adapter = owner as androidx.recyclerview.widget.Y_2
                // Suspends until the posted task resumes the continuation.
                suspendCoroutine<Unit> { continuation ->
                    MainThreadRunner.post(SubmitTask(adapter, items, continuation, 3))
                }
                collector.emit(true)
            }
        }
    }
}
