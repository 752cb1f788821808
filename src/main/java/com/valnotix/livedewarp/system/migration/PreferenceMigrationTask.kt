package com.valnotix.livedewarp.system.migration

import android.content.Context
import app.prefs.AppPrefs

/**
 * Runs the preference migrations that are not yet recorded in the run-once set.
 */
object PreferenceMigrationTask : PreferenceMigration() {
    override val name = "PreferenceMigration"

    override fun isMigrationNeeded(context: Context) = getPendingMigrations().isNotEmpty()

    override fun pendingKeys(): List<String> = getPendingMigrations().map { it.toKey() }

    override suspend fun migrate(context: Context, progress: ProgressFunctionAdapter) {
        // The pending list is rebuilt here instead of reusing the one from isNeeded.
        val migrations = getPendingMigrations()
        if (migrations.isEmpty()) {
            return
        }

        var oldSet = AppPrefs.getRunOnceSet()
        val numMigrations = migrations.size
        progress.reportProgress(0, numMigrations)

        // If a migration throws, the ones before it stay recorded and it runs again next time.
        migrations.forEachIndexed { index, migration ->
            migration.onMigrate()
            oldSet = oldSet + migration.toKey()
            // The moment we successfully run a migration we add it to the new set
            AppPrefs.setRunOnceSet(oldSet)

            progress.reportProgress(index + 1, numMigrations)
        }
    }

    private fun getPendingMigrations(): ArrayList<PrefMigration> {
        val runOnceSet = AppPrefs.getRunOnceSet()

        // The order of values() sets the run order of pending migrations.
        return PrefMigration.values().filterNotTo(ArrayList()) {
            it.toKey() in runOnceSet
        }
    }
}
