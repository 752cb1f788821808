/*
 * Wraps a downstream collector and, for every value received, casts it to the type the chosen case
 * expects, then transforms, filters or passes it on before calling downstream emit. The case is
 * fixed when the collector is built, so one instance always applies the same mapping, and an input
 * of the wrong type makes the cast throw. Filtering cases simply skip the emit, so downstream
 * receives fewer values than arrive. Apart from the downstream reference and the case number,
 * nothing is kept between calls.
 */
package app.billing.flow

import android.os.Bundle
import app.purchases.firestore.AuthSnapshot
import com.valnotix.livedewarp.billing.CustomPremiumInfo
import com.valnotix.livedewarp.billing.FreeTrialRecord
import com.valnotix.livedewarp.billing.SubscriptionPurchase
import com.valnotix.livedewarp.scantopc.BridgeInfo
import com.valnotix.livedewarp.scantopc.DeviceInfo
import com.valnotix.livedewarp.system.SystemState
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector
import app.auth.view.AppLog
import app.model.CustomPremiumPeriod
import app.model.DateRange
import app.model.FixedDateRange
import app.model.ScheduledDateRange
import app.model.SubscriptionPeriodType
import app.model.UriSource
import app.ocr.OcrItem
import app.billing2.BasePlanId
import app.billing2.FreePlan
import app.billing2.NonePlan
import app.billing2.PlanType
import app.billing2.PremiumCustomPlan
import app.billing2.PremiumFreePlan
import app.billing2.PremiumTierPlan
import app.compose2.LorleFenManager
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds

/**
 * Collector that maps or filters each value according to [caseIndex]
 * before passing it on to [downstream].
 */
class PlanStateMapper(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * The source argument is ignored, so this constructor always selects case 0.
     */
    constructor(downstream: FlowCollector<Any?>, source: PeriodTextFlow) : this(downstream, 0)

    override suspend fun emit(input: Any?) {
        when (caseIndex) {
            0 -> {
                // A null range becomes an empty string; otherwise both dates are formatted with
                // the default locale as year.month.day and joined with " - ".
                val text = (input as DateRange?)?.let { range ->
                    val start = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(range.startDate)
                    val end = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(range.endDate)
                    "$start - $end"
                } ?: ""
                downstream.emit(text)
            }
            // States whose plan owner is null are dropped rather than forwarded.
            1 -> if ((input as SystemState).planState.owner != null) downstream.emit(input)
            2 -> {
                // NonePlan and any plan type not listed give null, and null names are never
                // emitted.
                val planName = when (val plan = input as PlanType) {
                    NonePlan.NONE -> null
                    FreePlan.FREE -> "free"
                    PremiumFreePlan.PREMIUM_FREE -> "free_trial"
                    PremiumCustomPlan.PREMIUM_CUSTOM -> "custom"
                    is PremiumTierPlan -> {
                        when (plan.tier) {
                            BasePlanId.MONTHLY -> "monthly_plan"
                            BasePlanId.YEARLY -> "yearly_plan"
                        }
                    }
                    else -> null
                }
                if (planName != null) downstream.emit(planName)
            }
            // True becomes a new empty Bundle and false becomes null, so downstream always
            // receives exactly one value per input.
            3 -> downstream.emit(
                when (input as Boolean) {
                    true -> Bundle()
                    else -> null
                }
            )
            4 -> if ((input as PlanType) != NonePlan.NONE) downstream.emit(input)
            5 -> {
                val range = (input as SubscriptionPurchase?)?.let { purchase ->
                    runCatching {
                        // An unknown plan id throws inside runCatching, so it is logged and the
                        // case emits null instead of failing the flow.
                        val planPeriod = BasePlanId.fromPlanId(purchase.planId)
                            ?: throw Exception("Unknown basePlanId")

                        // Instant.parse needs ISO-8601 text; a malformed time is caught, logged
                        // and turned into null in the same way.
                        val start = Instant.parse(purchase.startTime)
                        val expiry = Instant.parse(purchase.expiryTime)
                        // A canceled subscription passes null as the third date, while every other
                        // state passes the expiry time a second time.
                        val isCanceled = purchase.subscriptionState == "SUBSCRIPTION_STATE_CANCELED"

                        ScheduledDateRange(
                            Date.from(start),
                            Date.from(expiry),
                            if (isCanceled) null else Date.from(expiry),
                            when (planPeriod) {
                                BasePlanId.MONTHLY -> SubscriptionPeriodType.MONTHLY
                                BasePlanId.YEARLY -> SubscriptionPeriodType.ANNUAL
                            },
                        )
                    }.onFailure { throwable ->
                        AppLog.logException(throwable)
                    }.getOrNull()
                }
                downstream.emit(range)
            }
            6 -> {
                val active = (input as CustomPremiumInfo?)?.let { info ->
                    val now = System.currentTimeMillis()
                    // Both bounds are inclusive millisecond times: with start 1000 and end 2000, a
                    // current time of 2000 keeps the info and 2001 emits null.
                    info.takeIf { info.startTime <= now && now <= info.endTime }
                }
                downstream.emit(active)
            }
            7 -> {
                // Unlike case 6, the period is built without checking whether the current time
                // falls inside it.
                val period = (input as CustomPremiumInfo?)?.let { info ->
                    CustomPremiumPeriod(
                        Date(info.startTime),
                        Date(info.endTime),
                        info.label,
                    )
                }
                downstream.emit(period)
            }
            8 -> {
                val active = (input as FreeTrialRecord?)?.let { record ->
                    val now = System.currentTimeMillis()
                    // The window check matches case 6, with both ends inclusive.
                    record.takeIf { record.startTime <= now && now <= record.endTime }
                }
                downstream.emit(active)
            }
            9 -> {
                val range = (input as FreeTrialRecord?)?.let { record ->
                    FixedDateRange(
                        Date(record.startTime),
                        Date(record.endTime),
                    )
                }
                downstream.emit(range)
            }
            10 -> {
                // Signed-out snapshots and null snapshots both emit a null user id; case 11
                // produces the same result.
                val userId = (input as AuthSnapshot?)?.let { snapshot ->
                    snapshot.takeIf { it.isSignedIn }?.userId
                }
                downstream.emit(userId)
            }
            11 -> downstream.emit((input as AuthSnapshot?)?.takeIf { it.isSignedIn }?.userId)
            12 -> {
                // The snapshot must be non-null here. The name falls back from display name to
                // email to user id, then to an empty string.
                val source = (input as AuthSnapshot)
                    .takeIf { it.isSignedIn }
                    ?.let { UriSource(it.photoUri, it.displayName ?: it.email ?: it.userId ?: "") }
                downstream.emit(source)
            }
            // A single item is wrapped into a one-element list.
            13 -> downstream.emit(listOf(input as OcrItem))
            // The absolute value makes the sign irrelevant: -21,600,001 ms gives true, while
            // exactly 21,600,000 ms gives false because the comparison is strict.
            14 -> downstream.emit(Math.abs(input as Long).milliseconds > 6.hours)
            // Emits the total of the items' remaining values, which is 0 for an empty list.
            15 -> downstream.emit((input as List<OcrItem>).sumOf { item -> item.remaining })
            // Only true is forwarded; false is dropped.
            16 -> if (input as Boolean) downstream.emit(input)
            17 -> downstream.emit((input as DeviceInfo?) != null)
            18 -> downstream.emit((input as BridgeInfo?)?.let(LorleFenManager::toUploadPc))
            19 -> {
                // Bridges whose desktop name is null are left out of the emitted list.
                val pcs = (input as List<BridgeInfo>)
                    .mapNotNull { info ->
                        if (info.desktopInfo?.name != null) LorleFenManager.toUploadPc(info) else null
                    }
                downstream.emit(pcs)
            }
            20 -> downstream.emit(input as List<*>)
            21 -> downstream.emit(input as List<*>)
            // Emits true only when the list itself is null, and false when the list is empty.
            22 -> downstream.emit((input as List<*>?) == null)
            // A null list emits null here, not false.
            23 -> downstream.emit((input as List<*>?)?.isEmpty())
            24 -> if ((input as Map<*, *>).isNotEmpty()) downstream.emit(input)
            // Values that are not PressInteraction are dropped; case 27 does the same.
            25 -> if (input is PressInteraction) downstream.emit(input)
            // Press gives true, and any other PressInteraction, such as Release or Cancel, gives
            // false.
            26 -> downstream.emit((input as PressInteraction) is PressInteraction.Press)
            27 -> if (input is PressInteraction) downstream.emit(input)
            else -> downstream.emit((input as PressInteraction) is PressInteraction.Press)
        }
    }
}
