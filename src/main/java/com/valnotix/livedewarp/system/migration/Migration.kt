// Migration: one data migration of the app; it says whether it is needed on this device and migrates, reporting progress.
package com.valnotix.livedewarp.system.migration

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

abstract class Migration {
    abstract val name: String

    abstract fun isMigrationNeeded(context: Context): Boolean

    abstract suspend fun migrate(context: Context, progressListener: ProgressFunctionAdapter)

    /**
     * Runs the migration in the activity's scope; [onDone] gets the activity and true once it
     * finished, or false when it failed.
     */
    fun run(activity: Activity, onDone: (Activity, Boolean) -> Unit) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            val ok = try {
                migrate(activity, ProgressFunctionAdapter { current, total ->
                    MigrationManager.log("\"$name\": $current/$total")
                })
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                MigrationManager.log("\"$name\" failed: $e")
                false
            }
            MigrationManager.onMigrationFinished(this@Migration, ok)
            onDone(activity, ok)
        }
    }
}
