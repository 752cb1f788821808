package com.valnotix.livedewarp.system.migration

import Ma.Y_2

import android.content.Context
import android.content.Intent

import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.StoragePaths
import com.valnotix.elvedex.ssg.SSGMainActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity

import j.m_2

import java.io.File

import kotlin.coroutines.suspendCoroutine

/**
 * Kind 0 runs the folder migration behind a progress dialog. Any other kind runs the scoped
 * storage flow.
 */
class MigrationStep(val kind: Int) : ActivityMigration {

    override suspend fun invoke(activity: m_2): Boolean {
        when (kind) {
            0 -> {
                // Blocks the UI with a progress dialog while the folder migration runs
                val ra = Ra.c_2(activity)
                    .apply {
                        e(false)
                        g(activity.getString(R.string.progress_message_migration))
                        c = 1
                        setCancelable(false)
                    }

                ra.show()

                // The dialog is dismissed only from this callback. true is returned as soon as run
                // returns.
                StorageMigration.folderMigration.run(activity) { activity, status ->
                    ra.dismiss()
                }

                return true
            }
            else -> {
                // Suspends until onResult or cancellation resumes cont with the activity's
                // outcome.
                val result = suspendCoroutine<Boolean> { cont ->
                    val onResult = Y_2(cont, 1)
                    val cancellation = Bb.q_2(cont, 24)

                    val flagFile = File(StoragePaths.getRootFolder(), ".ssmigration")

                    // The flag file decides which flow runs: if it exists, the migration activity
                    // opens; otherwise, the guide opens.
                    if (flagFile.exists()) {
                        val applicationContext: Context = activity.applicationContext
                        val intent = Intent(applicationContext, SSGMigrationActivity::class.java)
                        activity.activityResultRegistry
                            .d("scoped_storage_migration", wb.b_2(intent, onResult, cancellation), Ia.D_2(1))
                            .a(Unit)
                    } else {
                        val applicationContext: Context = activity.applicationContext
                        val intent = Intent(applicationContext, SSGMainActivity::class.java)
                        activity.activityResultRegistry
                            .d("scoped_storage_guide", wb.b_2(intent, onResult, cancellation), Ia.D_2(1))
                            .a(Unit)
                    }
                }
                // A false result closes every activity in this task.
                if (!result) {
                    activity.finishAffinity()
                }
                return result
            }
        }
    }

    companion object {
        @JvmField val dialog = MigrationStep(0)
        @JvmField val storage = MigrationStep(1)
    }
}
