// MigrationManager: the app's migrations; silent ones run at start, required ones are kept with their handlers until a screen runs them, and listeners run once none is left.
package com.valnotix.livedewarp.system.migration

import android.util.Log

object MigrationManager {
    @JvmField
    var migrationHandlerMap: LinkedHashMap<Migration, MigrationHandler>? = null

    @JvmField
    val silentMigrations: List<PreferenceMigration> = listOf(PreferenceMigrationTask)

    @JvmField
    val requiredMigrations: List<Migration> =
        listOf(StorageMigration.folderMigration, StorageMigration.scopedStorageMigration)

    private val listeners = ArrayList<StepListener>()

    @JvmStatic
    fun log(message: String) {
        Log.i("MigrationManager", message)
    }

    /**
     * Runs the listener at once when no required migration is pending, else after the last one
     * finished.
     */
    @JvmStatic
    @Synchronized
    fun addListener(listener: StepListener) {
        if (migrationHandlerMap.isNullOrEmpty()) {
            listener.execute2()
        } else {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun onMigrationFinished(migration: Migration, succeeded: Boolean) {
        val ready = synchronized(this) {
            if (succeeded) migrationHandlerMap?.remove(migration)
            if (migrationHandlerMap.isNullOrEmpty()) ArrayList(listeners).also { listeners.clear() } else emptyList()
        }
        ready.forEach { it.execute2() }
    }
}
