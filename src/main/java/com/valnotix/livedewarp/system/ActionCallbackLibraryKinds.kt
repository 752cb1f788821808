// Library lambdas moved unchanged out of ActionCallback (kinds 5, 6, 10, 12 and above 22): nothing constructs ActionCallback with these kinds; this file stays out of the build.
package com.valnotix.livedewarp.system

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import java.lang.reflect.Method
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import net.AppInterceptor
import net.NetworkConfig

internal fun actionCallbackLibraryKinds(kind: Int): Any? {
        when (kind) {
            5 -> return androidx.lifecycle.h0_2()
            6 -> {
                val builder = M3.h_2(1)
                builder.a(f3.b_2::class, FactoryCallback(5))
                return builder.b()
            }
            10 -> return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
            12 -> {
                val builder = hh.x_2()
                val unit = TimeUnit.MILLISECONDS
                // Timeouts are passed in milliseconds, e.g. 60 s becomes 60000 and 180 s becomes
                // 180000.
                builder.x = ih.a_2.d(Duration.ofSeconds(60L).toMillis(), unit)
                builder.y = ih.a_2.d(Duration.ofSeconds(60L).toMillis(), unit)
                builder.w = ih.a_2.d(Duration.ofSeconds(30L).toMillis(), unit)
                builder.v = ih.a_2.d(Duration.ofSeconds(180L).toMillis(), unit)
                val dispatcher = P8.a_2(4)
                // At least four parallel requests, more on machines with more cores
                val limit = max(4, Runtime.getRuntime().availableProcessors())
                // limit is at least 4 at this point, so this check always passes.
                require(limit >= 1) { "max < 1: $limit" }
                // The limit is written while holding the dispatcher's monitor, and p() runs only
                // after it is set.
                synchronized(dispatcher) {
                    dispatcher.b = limit
                }
                dispatcher.p()
                builder.a = dispatcher
                builder.i = hh.g_2(NetworkConfig.cacheDir)
                builder.d.add(AppInterceptor())
                return hh.y_2(builder)
            }
            else -> return try {
                // Any kind above 22 ends here; a null method or any lookup failure yields null.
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
