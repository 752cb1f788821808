// ActivityMigration: a migration step that needs a screen (a progress dialog or a guide); true means the app may go on.
package com.valnotix.livedewarp.system.migration

import androidx.appcompat.app.AppCompatActivity

interface ActivityMigration {
    suspend fun invoke(activity: AppCompatActivity): Boolean
}
