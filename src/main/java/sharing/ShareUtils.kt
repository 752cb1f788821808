package sharing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.common.PreferenceStore
import model.ShareType

/** The apps a share can go to, and sending it to one. */
object ShareUtils {
    /** The apps that take [intent], in the system's order. */
    @JvmStatic
    fun queryOptions(context: Context, intent: Intent, type: ShareType): ArrayList<ResolveInfo> =
        ArrayList(context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))

    /**
     * The apps of [options] used before for [type], in the order of [options] (stored as a set of
     * "package/activity", as ShareOptionsDialog saves them).
     */
    @JvmStatic
    fun filter(options: List<ResolveInfo>, type: ShareType): List<ResolveInfo> {
        val recent = PreferenceStore.getPreferences().getStringSet(recentKey(type), emptySet()).orEmpty()
        return options.filter { keyOf(it) in recent }
    }

    /** Remembers [options] as the recent targets of [type]. */
    @JvmStatic
    fun saveRecent(options: List<ResolveInfo>, type: ShareType) {
        PreferenceStore.getPreferences().edit().putStringSet(recentKey(type), options.mapTo(LinkedHashSet()) { keyOf(it) }).apply()
    }

    private fun keyOf(info: ResolveInfo) = info.activityInfo.packageName + "/" + info.activityInfo.name

    private fun recentKey(type: ShareType) = "KEY_RECENT_SHARE_OPTIONS_" + when (type) {
        ShareType.PLAIN_TEXT -> "TEXT"
        ShareType.MULTIPLE_IMAGES -> "MULTIPLE_IMAGE"
        else -> type.name
    }

    /** Whether the target [info] can take [type] (every target found for the intent can). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun matches(info: ResolveInfo, type: ShareType): Boolean = true

    /**
     * Sends [intent] to the app of [info]; [error] (when not empty) is shown instead if that fails.
     * [onShared] runs once the app was started. True when it was.
     */
    @JvmStatic
    fun launch(activity: AppCompatActivity, intent: Intent, info: ResolveInfo, error: String, onShared: () -> Unit): Boolean {
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            activity.startActivity(intent)
            onShared()
            true
        } catch (e: Exception) {
            if (error.isNotEmpty()) Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            false
        }
    }
}
