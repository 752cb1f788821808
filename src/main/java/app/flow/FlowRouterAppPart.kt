// The app's part of FlowRouter.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
// In this version only app.bookshelf.FlowCollectorFactory builds it (kinds 4 and 27). The app kinds
// over types that exist nowhere in this version (5 StorageWarningLevel, 10/11 premium date ranges,
// 12/15/26/27/28 and the default MembershipStatus/PremiumIntroState, 23/24/22 Firestore records
// through app.purchases.firestore.gson, 13/20/21 AuthSnapshot) stay only in the original file;
// those kinds throw here.
package app.flow

import app.billing2.PlanType
import app.billing2.PremiumFeatures
import model.Book
import app.bookshelf.PcTarget
import app.bookshelf.ScanEvent
import app.compose2.LorleFenManager
import app.pattern.PresetList
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Collector that maps or filters each value before passing it downstream; [kind] selects the transformation.
@Suppress("UNCHECKED_CAST")
class FlowRouter(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The extra argument is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(downstream: FlowCollector<Any?>, extra: Any?, kind: Int) : this(downstream, kind)

    override suspend fun emit(value: Any?) {
        when (kind) {
            1, 2 -> {
                val details = value as PresetList
                var list: List<Any?> = details.presetsList
                if (kind == 2) {
                    // Caps the list at three presets: five presets give the first three, two give
                    // both.
                    list = list.subList(0, if (3 <= details.presetsCount) 3 else details.presetsCount)
                }
                downstream.emit(list)
            }
            3 -> {
                val event = value as ScanEvent
                // PcTarget events are dropped only when their bridge matches the subscribed one.
                // With no subscription the compared id is null, so a PcTarget passes unless its
                // own bridgeId is null too.
                if (event !is PcTarget || event.uploadPc.bridgeId != LorleFenManager.subscribedFlow.value) {
                    downstream.emit(value)
                }
            }
            4 -> { val next = PremiumFeatures.isPremiumFeature(value as PlanType); downstream.emit(next) }
            // True becomes Unit and false is dropped.
            6 -> { val next = if (value as Boolean) Unit else null; if (next != null) downstream.emit(next) }
            7 -> { val next = (value as List<Any?>).toMutableList(); downstream.emit(next) }
            8 -> { val v = value as String; if (v.isNotEmpty()) downstream.emit(v) }
            9 -> { val next = (value as Book?) != null; downstream.emit(next) }
            14 -> {
                val states = value as List<WorkInfo>
                val finishedCount = states.count { it.state.isFinished }
                val succeededCount = states.count { it.state == WorkInfo.State.SUCCEEDED }
                // Emits [finished, succeeded, total]; for example, four jobs with three finished,
                // two of them succeeded, give [3, 2, 4].
                val next = listOf(finishedCount, succeededCount, states.size)
                downstream.emit(next)
            }
            // Each value is itself a flow, and emitAll collects it to completion, so the next
            // upstream value waits until that inner flow finishes.
            16 -> collectSource(value as Flow<Any?>)
            17 -> { if (value != null) downstream.emit(value) }
            else -> throw IllegalStateException("FlowRouter kind $kind is not part of this version")
        }
    }

    suspend fun collectSource(s: Flow<Any?>) {
        downstream.emitAll(s)
    }
}
