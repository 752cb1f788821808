// SnapshotFlow: reads the premium records out of Firestore snapshot flows (users/{uid}/...; written by
// the server only): kind 0 = the subscriptions query -> the first active / canceled-but-running
// SubscriptionPurchase (or null), 1 = the user document -> its CustomPremiumInfo, 2 = the user document
// -> its FreeTrialRecord, 3 = the edu promotion record -> whether it exists.
package app.purchases.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.valnotix.livedewarp.billing.CustomPremiumInfo
import com.valnotix.livedewarp.billing.FreeTrialRecord
import com.valnotix.livedewarp.billing.SubscriptionPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SnapshotFlow(val source: Flow<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { snapshot ->
            val value: Any? = when (kind) {
                0 -> (snapshot as QuerySnapshot).documents
                    .mapNotNull { doc -> doc.data?.let { SubscriptionPurchase.from(it) } }
                    .maxByOrNull { it.expiryTime }
                1 -> CustomPremiumInfo.from(snapshot as DocumentSnapshot?)
                2 -> FreeTrialRecord.from(snapshot as DocumentSnapshot?)
                else -> (snapshot as DocumentSnapshot?)?.exists() == true
            }
            collector.emit(value)
        }
    }
}
