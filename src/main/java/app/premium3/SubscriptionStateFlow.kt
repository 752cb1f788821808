/*
 * Suspending (collector, value) block that emits a flow chosen by mode into the collector. Modes 0
 * and 2 ignore the value and emit AuthEventChannel's user id flow. Mode 1 treats the value as a
 * user id and emits subscription data combined from three Firestore listeners. Any other mode
 * treats the value as a user id and emits the user's promotion record. In the user-id modes, a
 * null id yields a fixed BindingHolder flow instead of any Firestore query.
 */
package app.premium3

import com.google.firebase.firestore.snapshots
import app.model.DefaultDateRange
import app.purchases.firestore.AuthEventChannel
import app.purchases.firestore.SnapshotFlow
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class SubscriptionStateFlow(
    val mode: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
            when (mode) {
                0, 2 -> {
                    collector.emitAll(AuthEventChannel.userIdFlow)
                }
                1 -> {
                    val userId = value as String?
                    val flow: Flow<Any?> = if (userId == null) {
                        BindingHolder(DefaultDateRange(), 3)
                    } else {
                        // Only subscriptions whose subscriptionState is active or canceled are
                        // queried, so other states never reach the combiner.
                        val subscriptions = FirebaseFirestore.getInstance()
                            .collection("users/" + userId + "/subscriptions")
                            .whereIn(
                                "subscriptionState",
                                listOf("SUBSCRIPTION_STATE_ACTIVE", "SUBSCRIPTION_STATE_CANCELED")
                            )
                        val subscriptionSnapshots = subscriptions.snapshots()
                        val subscriptionFlow = BindingHolder(SnapshotFlow(subscriptionSnapshots, 0), 6)
                        val userSnapshots = firestoreSnapshots(
                            FirebaseFirestore.getInstance().collection("users").document(userId)
                        )
                        // userFlow and userDocumentFlow both listen to the users/<id> document,
                        // each through its own SnapshotFlow and BindingHolder modes.
                        val userFlow = BindingHolder(BindingHolder(SnapshotFlow(userSnapshots, 1), 7), 8)
                        val firestore = FirebaseFirestore.getInstance()
                        val userDocumentSnapshots = firestoreSnapshots(firestore.document("users/" + userId))
                        val userDocumentFlow =
                            BindingHolder(BindingHolder(SnapshotFlow(userDocumentSnapshots, 2), 9), 10)
                        // combine emits nothing until each of the three flows has produced a
                        // value. After that, it emits a new combined value whenever any one of
                        // them changes.
                        combine(subscriptionFlow, userFlow, userDocumentFlow, SubscriptionCombiner())
                    }
                    collector.emitAll(flow)
                }
                else -> {
                    val userId = value as String?
                    val flow: Flow<Any?> = if (userId == null) {
                        BindingHolder(false, 3)
                    } else {
                        val firestore = FirebaseFirestore.getInstance()
                        // The promotion record is the fixed edupromotion document under the user's
                        // promotionRecords collection.
                        val promotionSnapshots = firestoreSnapshots(
                            firestore.document("users/" + userId + "/promotionRecords/edupromotion")
                        )
                        SnapshotFlow(promotionSnapshots, 3)
                    }
                    collector.emitAll(flow)
                }
            }
        }
    }
