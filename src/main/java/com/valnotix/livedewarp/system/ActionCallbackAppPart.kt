// The program's part of ActionCallback.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package com.valnotix.livedewarp.system

import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import stat.ActionType
import tracking.ActionLog

/**
 * Each kind selects one fixed body: it builds a value, records a log entry, returns a constant, or
 * throws.
 */
class ActionCallback(val kind: Int) : () -> Any?
{
    /**
     * The owner argument is dropped; only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    override fun invoke(): Any? {
        when (kind) {
            // Kinds 0 to 4 (the free-use counters) are built by SystemStateHolder.QuotaValue; no file constructs them here.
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
            11 -> return GsonBuilder().create()
            13 -> return GsonBuilder().create()
            14, 15 -> return Gson()
            16 -> return Unit
            17 -> return true
            18 -> return 0
            // Kind 19 always throws IllegalStateException.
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
            // Kinds 5, 6, 10, 12 and above 22 were library lambdas (lifecycle, view-model factory,
            // serialization, OkHttp client, SQLite session); they live in ActionCallbackLibraryKinds.kt.
            else -> throw IllegalArgumentException("no action for kind $kind")
        }
    }
}
