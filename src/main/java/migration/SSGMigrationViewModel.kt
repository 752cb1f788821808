// Missing class written from SSGMigrationActivity: runs the scoped-storage migration for the migration screen,
// showing its progress there, and answers RESULT_OK to the starter (system/migration/MigrationStep) when done.
package migration

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity
import com.valnotix.livedewarp.system.migration.MigrationManager
import com.valnotix.livedewarp.system.migration.MigrationProgressListener
import com.valnotix.livedewarp.system.migration.ProgressFunctionAdapter
import com.valnotix.livedewarp.system.migration.StorageMigration

class SSGMigrationViewModel {
    /** The screen the migration runs for; set when the screen is injected. */
    var bookViewModel: FragmentActivity? = null

    fun migrationJob(activity: SSGMigrationActivity): MigrationJob {
        bookViewModel = activity
        return MigrationJob(activity)
    }

    class MigrationJob(activity: SSGMigrationActivity) {
        /** The screen shown; a screen recreated during the migration takes over. */
        @Volatile
        var activity: SSGMigrationActivity = activity

        /** Runs the migration; a failure is handed back, the screen then offers to retry. */
        suspend fun startAsync(): Result<Unit> = runCatching {
            val listener = MigrationProgressListener { current, total ->
                val progress = if (total > 0) current.toFloat() / total else 1f
                activity.runOnUiThread { activity.binding.setProgress(progress) }
            }
            StorageMigration.scopedStorageMigration.migrate(activity.applicationContext, ProgressFunctionAdapter(listener))
            activity.runOnUiThread {
                // No longer pending: what waits for the required migrations may go on.
                MigrationManager.onMigrationFinished(StorageMigration.scopedStorageMigration, true)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }.onFailure { error ->
            activity.runOnUiThread {
                activity.binding.setError(error)
                activity.binding.retryButton.visibility = android.view.View.VISIBLE
            }
        }
    }
}
