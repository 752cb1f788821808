// Names PlanStateMapper's cases read that the decompiled code took from merged classes:
// DateRange.startDate / endDate (= getStart() / getEnd()), SystemState.planState.owner (the signed-in
// user the state belongs to), PeriodTextFlow (the date-range text flow whose collector is case 0).
package app.billing.flow

import app.model.DateRange
import com.valnotix.livedewarp.system.SystemState
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

val DateRange.startDate: Date
    get() = start

val DateRange.endDate: Date
    get() = end

/** Who a system state belongs to: its user (null while signed out). */
class PlanStateOwner(val owner: Any?)

val SystemState.planState: PlanStateOwner
    get() = PlanStateOwner(user)

/** "yyyy.MM.dd - yyyy.MM.dd" of each date range of [source] (PlanStateMapper case 0). */
class PeriodTextFlow(val source: Flow<DateRange?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val mapper = PlanStateMapper(collector, this)
        source.collect { mapper.emit(it) }
    }
}
