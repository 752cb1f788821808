@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// The names decompiled WorkManager DAO code (app.work.db.WorkQuery, FunctionDispatcher) uses for
// work-runtime's WorkTypeConverters and Data serializer; each calls the real converter (through
// Q_2/K_2).
package app.util4

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.utils.NetworkRequestCompat

fun toWorkState(value: Int): WorkInfo.State = Q_2.h(value)

fun toBackoffPolicy(value: Int): BackoffPolicy = Q_2.e(value)

fun toNetworkType(value: Int): NetworkType = Q_2.f(value)

fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = Q_2.g(value)

/** The required_network_request blob back to a NetworkRequestCompat. */
internal fun deserializeIntPair(bytes: ByteArray): NetworkRequestCompat = Q_2.q(bytes)

/** Work input/output blobs to Data. */
object DataConverter {
    @JvmStatic
    fun toData(bytes: ByteArray): Data = K_2.d(bytes)

    @JvmStatic
    fun fromByteArray(bytes: ByteArray): Data = K_2.d(bytes)
}
