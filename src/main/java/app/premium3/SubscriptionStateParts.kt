// The flow pieces SubscriptionStateFlow builds (the decompiler named the R8-merged flow class
// BindingHolder): BindingHolder(value, 3) = a flow of that one value; BindingHolder(flow, 6..10) = the flow
// mapped by PlanStateMapper case 5..9 (subscription -> ScheduledDateRange, custom premium -> active ->
// CustomPremiumPeriod, free trial -> active -> FixedDateRange). SubscriptionCombiner picks the premium
// range of the three (store subscription first), else a DefaultDateRange (= not premium).
package app.premium3

import app.billing.flow.PlanStateMapper
import app.model.DateRange
import app.model.DefaultDateRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import com.google.firebase.firestore.snapshots

fun BindingHolder(source: Any?, kind: Int): Flow<Any?> =
    if (kind == 3) {
        flowOf(source)
    } else {
        object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                val mapper = PlanStateMapper(collector, kind - 1)
                @Suppress("UNCHECKED_CAST")
                (source as Flow<Any?>).collect { mapper.emit(it) }
            }
        }
    }

class SubscriptionCombiner : suspend (Any?, Any?, Any?) -> DateRange {
    override suspend fun invoke(subscription: Any?, customPremium: Any?, freeTrial: Any?): DateRange =
        (subscription as DateRange?) ?: (customPremium as DateRange?) ?: (freeTrial as DateRange?) ?: DefaultDateRange()
}

/** The snapshots of one Firestore document (the decompiled Ai.g_2.K = firestore-ktx snapshots()). */
fun firestoreSnapshots(reference: com.google.firebase.firestore.DocumentReference): Flow<com.google.firebase.firestore.DocumentSnapshot> =
    reference.snapshots()
