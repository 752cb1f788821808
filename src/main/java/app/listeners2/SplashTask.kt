/*
 * Handles shared content on the splash screen in two steps run through one Runnable class. Any
 * kind other than 0 gathers URIs from the launching intent, caches them on the activity, then
 * posts a kind 0 task to the UI thread. That task closes the progress dialog and hands the cached
 * URIs to SharedBufferActivity.
 */
package app.listeners2

import android.content.Intent
import android.net.Uri
import com.valnotix.livedewarp.activity.SharedImageBufferActivity as SharedBufferActivity
import com.valnotix.livedewarp.activity.SplashActivity

// Kind 0 opens SharedBufferActivity with the cached URIs; other kinds collect the URIs shared to the activity.
class SplashTask(
    val activity: SplashActivity,
    val sharedType: SharedBufferActivity.SharedType,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.progressDialog?.let {
                    it.dismiss()
                    activity.progressDialog = null
                }
                val cachedUris = activity.cachedUris
                val intent = Intent(activity, SharedBufferActivity::class.java).apply {
                    putParcelableArrayListExtra("KEY_SHARED_URIS", cachedUris)
                    putExtra("KEY_SHARED_TYPE", sharedType)
                    // These flags open the shared screen as a separate document task, and
                    // finishAndRemoveTask then drops the splash task itself.
                    addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                }
                activity.startActivity(intent)
                activity.finishAndRemoveTask()
            }
            else -> {
                try {
                    val uris = ArrayList<Uri?>()
                    activity.intent?.also {
                        val clipData = it.clipData
                        // With no clip data, the single data URI is added even when null.
                        // Otherwise every clip item's URI is collected in order, so three shared
                        // images give a list of three.
                        if (clipData == null) {
                            uris.add(it.data)
                        } else {
                            for (i in 0 until clipData.itemCount) {
                                uris.add(clipData.getItemAt(i).uri)
                            }
                        }
                    }
                    activity.cacheUris(uris, sharedType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure, a different UI-thread action is posted and the method returns,
                    // so the kind 0 step never runs.
                    activity.runOnUiThread(AltActionBaseBinding(activity, 0))
                    return
                }
                activity.runOnUiThread(SplashTask(activity, sharedType, 0))
            }
        }
    }
}
