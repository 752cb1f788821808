// BillingConfig on kotlinx.coroutines (the decompiled BillingConfig.java, written against the invented
// flow.CombinedFlow / flow.Flow, stays in the tree out of the build): whether billing is enabled, and
// `repository` = the premium range and the edu promotion flag combined by ProductFilterLambda kind 0
// (true only for an enabled billing without a promotion and with a plain store range).
package app.billing2

import app.model.DateRange
import app.premium3.CloudSyncSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object BillingConfig {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val repository: Flow<Any?> =
        combine(CloudSyncSource.getPremiumSource(), CloudSyncSource.getSpeechSource()) { range: DateRange, promotion: Boolean ->
            ProductFilterLambda(0, promotion, range)()
        }
}
