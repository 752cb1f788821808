// The app's part of FlowRouter.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.flow

import app.billing2.BasePlanId
import app.billing2.FreePlan
import app.billing2.PlanType
import app.billing2.PremiumCustomPlan
import app.billing2.PremiumFeatures
import app.billing2.PremiumFreePlan
import app.billing2.PremiumTierPlan
import model.Book
import app.bookshelf.PcTarget
import app.bookshelf.ScanEvent
import app.compose2.LorleFenManager
import app.membership.MembershipStatus
import app.membership.PremiumIntroState
import app.model.CustomPremiumPeriod
import app.model.DateRange
import app.model.DefaultDateRange
import app.model.FixedDateRange
import app.model.ScheduledDateRange
import app.pattern.PresetList
import app.purchases.firestore.AuthSnapshot
import app.purchases.firestore.gson
import app.storage.StorageWarningLevel
import androidx.work.WorkInfo
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.valnotix.livedewarp.billing.CustomPremiumInfo
import com.valnotix.livedewarp.billing.FreeTrialRecord
import com.valnotix.livedewarp.billing.SubscriptionPurchase
import java.time.Instant
import kotlin.NoWhenBranchMatchedException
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
                var list = details.presetsList
                if (kind == 2) {
                    // Caps the list at three presets: five presets give the first three, two give
                    // both.
                    list = list.subList(0, if (3 <= details.presetsCount) 3 else details.presetsCount)
                }
                downstream.emit(list)
            }
            5 -> { val next = (value as StorageWarningLevel) == StorageWarningLevel.HEAVY_WARN; downstream.emit(next) }
            3 -> {
                val event = value as ScanEvent
                // PcTarget events are dropped only when their bridge matches the subscribed one.
                // With no subscription the compared id is null, so a PcTarget passes unless its
                // own bridgeId is null too.
                if (event !is PcTarget || event.uploadPc.bridgeId != LorleFenManager.subscribedFlow.state.value?.bridgeId) {
                    downstream.emit(value)
                }
            }
            4 -> { val next = PremiumFeatures.isPremiumFeature(value as PlanType); downstream.emit(next) }
            13 -> { val u = (value as AuthSnapshot?)?.user; if (u != null) downstream.emit(u) }
            21 -> { val u = (value as AuthSnapshot?)?.user; if (u != null) downstream.emit(u) }
            // True becomes Unit and false is dropped.
            6 -> { val next = if (value as Boolean) Unit else null; if (next != null) downstream.emit(next) }
            7 -> { val next = (value as List<Any?>).toMutableList(); downstream.emit(next) }
            8 -> { val v = value as String; if (v.isNotEmpty()) downstream.emit(v) }
            9 -> { val next = (value as Book?) != null; downstream.emit(next) }
            // DefaultDateRange values are dropped; other ranges pass unchanged.
            10 -> { val next = value as DateRange !is DefaultDateRange; if (next) downstream.emit(value) }
            11 -> {
                val next: PlanType = when (val period = value as DateRange) {
                    is ScheduledDateRange -> PremiumTierPlan(
                        when (period.meta.ordinal) {
                            0 -> BasePlanId.ANNUALLY
                            1 -> BasePlanId.MONTHLY
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                    is CustomPremiumPeriod -> PremiumCustomPlan
                    is FixedDateRange -> PremiumFreePlan
                    is DefaultDateRange -> FreePlan
                }
                downstream.emit(next)
            }
            // A null status is dropped rather than emitted as false.
            12 -> { val next = (value as MembershipStatus?)?.let { PremiumFeatures.premiumTypes.contains(it) }; if (next != null) downstream.emit(next) }
            15 -> { val next = (value as PremiumIntroState) != PremiumIntroState.PROCESSING; downstream.emit(next) }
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
            26 -> { if (value as MembershipStatus != MembershipStatus.GUEST) downstream.emit(value) }
            27 -> { val next = value as PremiumIntroState; if (next == PremiumIntroState.INTRODUCE) downstream.emit(value) }
            28 -> {
                val next = value as MembershipStatus?
                if (next != null) {
                    // Matches on declaration order: the first three MembershipStatus constants
                    // pass and the fourth is dropped, so reordering the enum changes this filter.
                    when (next.ordinal) {
                        0, 1, 2 -> downstream.emit(value)
                        3 -> Unit
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            17 -> { val next = if (value != null) value else null; if (next != null) downstream.emit(next) }
            23 -> {
                val next = value as DocumentSnapshot
                val json = gson
                // Any failure reading or converting the field is caught, so a malformed record is
                // emitted as null, the same as a missing one.
                val r = runCatching {
                    val dict = next.get("customPremium") as? Map<String, Any>
                    if (dict == null) null else json.toJson(dict)?.let { json.fromJson(it, CustomPremiumInfo::class.java) }
                }
                val info = if (r.isSuccess) r.getOrNull() else null
                downstream.emit(info)
            }
            24 -> {
                val next = value as DocumentSnapshot
                val json = gson
                val r = runCatching {
                    val dict = next.get("freeTrial") as? Map<String, Any>
                    if (dict == null) null else json.toJson(dict)?.let { json.fromJson(it, FreeTrialRecord::class.java) }
                }
                val record = if (r.isSuccess) r.getOrNull() else null
                downstream.emit(record)
            }
            25 -> { val next = (value as DocumentSnapshot).exists(); downstream.emit(next) }
            20 -> { val next = value as AuthSnapshot?; if (next != null && next.isSignedIn) downstream.emit(value) }
            22 -> {
                val next = value as QuerySnapshot
                val purchases = next.documents.map { purchaseData ->
                    gson.fromJson(gson.toJson(purchaseData.data), SubscriptionPurchase::class.java)
                }
                // Keeps the purchase with the latest expiry, or null for an empty query.
                // Instant.parse throws on an expiryTime that is not ISO-8601, and nothing here
                // catches it.
                downstream.emit(purchases.maxByOrNull { Instant.parse(it.expiryTime) })
            }
            else -> { val v = value as MembershipStatus; val next = v == MembershipStatus.FREE_TRIAL || v == MembershipStatus.PREMIUM; downstream.emit(next) }
        }
    }

    suspend fun collectSource(s: Flow<Any?>) {
        downstream.emitAll(s)
    }
}
