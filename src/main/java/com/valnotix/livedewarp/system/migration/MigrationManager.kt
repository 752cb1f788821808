// MigrationManager: the app's migrations; silent ones run at start, required ones are kept with their handlers until a screen runs them, and listeners run once none is left.
package com.valnotix.livedewarp.system.migration

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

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

    /** Set while a screen runs the required migrations, so a second call does not run them again. */
    private var running = false

    /**
     * Runs the pending required migrations on [activity] (the screen the program starts with), one after another,
     * each through its screen step; [then] runs once none is left. A migration the user leaves stops the chain
     * (its step closes the app's screens).
     */
    @JvmStatic
    fun runRequiredMigrations(activity: AppCompatActivity, then: StepListener) {
        val pending = synchronized(this) {
            val pending = migrationHandlerMap?.values?.toList().orEmpty()
            if (pending.isNotEmpty() && running) return
            running = pending.isNotEmpty()
            pending
        }
        if (pending.isEmpty()) {
            then.execute2()
            return
        }
        activity.lifecycleScope.launch {
            var passed = false
            try {
                for (handler in pending) {
                    if (!handler.run(activity)) return@launch
                }
                passed = true
            } finally {
                // Left by the user or cut off with the screen: the next start runs them again.
                if (!passed) synchronized(this@MigrationManager) { running = false }
            }
            addListener(StepListener {
                synchronized(this@MigrationManager) { running = false }
                then.execute2()
            })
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
