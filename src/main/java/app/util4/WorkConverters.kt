@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// The names decompiled WorkManager DAO code (app.work.db.WorkQuery, FunctionDispatcher) uses for
// work-runtime's WorkTypeConverters and Data serializer; each calls the real converter (the
// Kotlin-internal toNetworkRequest through Q_2).
package app.util4

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters
import androidx.work.impl.utils.NetworkRequestCompat

fun toWorkState(value: Int): WorkInfo.State = WorkTypeConverters.intToState(value)

fun toBackoffPolicy(value: Int): BackoffPolicy = WorkTypeConverters.intToBackoffPolicy(value)

fun toNetworkType(value: Int): NetworkType = WorkTypeConverters.intToNetworkType(value)

fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(value)

/** The required_network_request blob back to a NetworkRequestCompat. */
internal fun deserializeIntPair(bytes: ByteArray): NetworkRequestCompat = Q_2.q(bytes)

/** Work input/output blobs to Data. */
object DataConverter {
    @JvmStatic
    fun toData(bytes: ByteArray): Data = Data.fromByteArray(bytes)

    @JvmStatic
    fun fromByteArray(bytes: ByteArray): Data = Data.fromByteArray(bytes)
}
