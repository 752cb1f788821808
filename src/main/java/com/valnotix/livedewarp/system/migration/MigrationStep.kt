/*
 * Runs one startup migration step against an activity, chosen by kind. Kind 0 shows a
 * non-cancelable progress dialog while the folder migration runs. Any other value launches a
 * scoped-storage activity and suspends until it returns. The boolean result tells the caller
 * whether to continue, and a refusal in the activity branch also finishes the activity's task. The
 * two companion instances supply the shared kinds.
 */
package com.valnotix.livedewarp.system.migration

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.app.ProgressDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.resume

import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.StoragePaths
import com.valnotix.elvedex.ssg.SSGMainActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity

import java.io.File

import kotlin.coroutines.suspendCoroutine

class MigrationStep(val kind: Int) : ActivityMigration {

    override suspend fun invoke(activity: AppCompatActivity): Boolean {
        when (kind) {
            0 -> {
                // Blocks the UI with a progress dialog while the folder migration runs
                val ra = ProgressDialog(activity)
                    .apply {
                        isIndeterminate = false
                        setMessage(activity.getString(R.string.progress_message_migration))
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        setCancelable(false)
                    }

                // The dialog is shown before run starts and is dismissed only from run's
                // completion callback. The status passed to that callback is not consulted.
                ra.show()

                StorageMigration.folderMigration.run(activity) { activity, status ->
                    ra.dismiss()
                }

                // Returns true once run returns, whatever status the callback later receives.
                return true
            }
            else -> {
                // Suspends until onResult resumes cont with the activity's
                // outcome.
                val result = suspendCoroutine<Boolean> { cont ->
                    // The guide answers RESULT_OK when the user went through; anything else stops.
                    val onResult = { result: androidx.activity.result.ActivityResult -> cont.resume(result.resultCode == Activity.RESULT_OK) }

                    // If .ssmigration exists in the storage root, the migration activity is
                    // launched; otherwise the guide activity is. Each branch registers under its
                    // own key.
                    val flagFile = File(StoragePaths.getRootFolder(), ".ssmigration")

                    if (flagFile.exists()) {
                        val applicationContext: Context = activity.applicationContext
                        val intent = Intent(applicationContext, SSGMigrationActivity::class.java)
                        activity.activityResultRegistry
                            .register("scoped_storage_migration", ActivityResultContracts.StartActivityForResult(), onResult)
                            .launch(intent)
                    } else {
                        val applicationContext: Context = activity.applicationContext
                        val intent = Intent(applicationContext, SSGMainActivity::class.java)
                        activity.activityResultRegistry
                            .register("scoped_storage_guide", ActivityResultContracts.StartActivityForResult(), onResult)
                            .launch(intent)
                    }
                }
                // A false result calls finishAffinity, which closes this activity and those below
                // it in the same task. The false is still returned to the caller.
                if (!result) {
                    activity.finishAffinity()
                }
                return result
            }
        }
    }

    companion object {
        /**
         * Any kind other than 0 takes the activity branch, so storage behaves like every nonzero
         * kind.
         */
        @JvmField val dialog = MigrationStep(0)
        @JvmField val storage = MigrationStep(1)
    }
}
