// MigrationHandler: runs one required migration through the screen step that belongs to it (folder migration behind a progress dialog, scoped storage through its guide).
package com.valnotix.livedewarp.system.migration

import androidx.appcompat.app.AppCompatActivity

class MigrationHandler(val migration: Migration) {
    private val step: ActivityMigration
        get() = if (migration === StorageMigration.folderMigration) MigrationStep.dialog else MigrationStep.storage

    /**
     * False when the user left the migration; the caller then stops.
     */
    suspend fun run(activity: AppCompatActivity): Boolean = step.invoke(activity)
}
