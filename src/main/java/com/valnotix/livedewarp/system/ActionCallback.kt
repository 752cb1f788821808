/*
 * Builds or returns one value per call, chosen by the kind number, so a single function object can
 * serve many lazy or factory call sites. Kinds 0–4 create a new ResetCounter for a feature key.
 * Other kinds create Gson instances, a Unit serial descriptor, or a configured client from the hh
 * and P8 types. Kinds 7–9 record a BACK action, and kind 19 throws. Kinds 22 and above look up
 * SQLite methods by reflection, and any failure yields null.
 */
package com.valnotix.livedewarp.system

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Method
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import net.AppInterceptor
import net.NetworkConfig
import stat.ActionType
import tracking.ActionLog

class ActionCallback(val kind: Int) : () -> Any?
{
    /**
     * The owner argument is dropped, and only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        when (kind) {
            // Each call makes a new ResetCounter, and the key names the stored preference it
            // wraps.
            0 -> return ResetCounter(limit = 10, key = "KEY_REMAINING_PDF_PAGE_COUNT")
            1 -> return ResetCounter(limit = 10, key = "KEY_REMAINING_OCR_COUNT")
            2 -> return ResetCounter(limit = 5, key = "KEY_REMAINING_TWO_PAGE_MODE_COUNT")
            3 -> return ResetCounter(limit = 5, key = "KEY_REMAINING_OPTP_MODE_COUNT")
            4 -> return ResetCounter(limit = 10, key = "KEY_REMAINING_LORLEFEN_COUNT")
            5 -> return androidx.lifecycle.h0_2()
            6 -> {
                val builder = M3.h_2(1)
                builder.a(f3.b_2::class, FactoryCallback(5))
                return builder.b()
            }
            7 -> {
                ActionLog.record(ActionType.BACK)
                return Unit
            }
            8 -> {
                ActionLog.record(ActionType.BACK)
                return Unit
            }
            9 -> {
                ActionLog.record(ActionType.BACK)
                return Unit
            }
            10 -> return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
            11 -> return GsonBuilder().create()
            12 -> {
                val builder = hh.x_2()
                val unit = TimeUnit.MILLISECONDS
                // The four durations are 60, 60, 30 and 180 seconds, each passed as milliseconds
                // (60 s becomes 60000) with MILLISECONDS as the unit.
                builder.x = ih.a_2.d(Duration.ofSeconds(60L).toMillis(), unit)
                builder.y = ih.a_2.d(Duration.ofSeconds(60L).toMillis(), unit)
                builder.w = ih.a_2.d(Duration.ofSeconds(30L).toMillis(), unit)
                builder.v = ih.a_2.d(Duration.ofSeconds(180L).toMillis(), unit)
                val dispatcher = P8.a_2(4)
                // At least four parallel requests, more on machines with more cores
                val limit = max(4, Runtime.getRuntime().availableProcessors())
                require(limit >= 1) { "max < 1: $limit" }
                // The limit is written while holding the dispatcher's monitor, and p() is called
                // only after it is set; for example, 8 cores give 8 and 2 cores give 4.
                synchronized(dispatcher) {
                    dispatcher.b = limit
                }
                dispatcher.p()
                builder.a = dispatcher
                builder.i = hh.g_2(NetworkConfig.cacheDir)
                builder.d.add(AppInterceptor())
                return hh.y_2(builder)
            }
            13 -> return GsonBuilder().create()
            14, 15 -> return Gson()
            16 -> return Unit
            17 -> return true
            18 -> return 0
            // error() throws IllegalStateException, so this kind never returns a value.
            19 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
            20 -> return Unit
            21 -> return Unit
            22 -> return try {
                // Hidden API, looked up reflectively; null when unavailable
                val method = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                method.isAccessible = true
                method
            } catch (e: Throwable) {
                null
            }
            else -> return try {
                // Takes the Method held in the lazy z3.a_2.d and looks up beginTransaction(int,
                // SQLiteTransactionListener, int, CancellationSignal) on its return type; a null
                // method gives null.
                val threadSession = (z3.a_2.d as Lazy<*>).value as Method?
                threadSession?.returnType?.getDeclaredMethod(
                    "beginTransaction",
                    Integer.TYPE,
                    SQLiteTransactionListener::class.java,
                    Integer.TYPE,
                    CancellationSignal::class.java
                )
            } catch (e: Throwable) {
                null
            }
        }
    }
}
