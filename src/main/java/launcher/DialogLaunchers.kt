package launcher

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.storage.ActionItemConfig
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import com.valnotix.livedewarp.data.ShareTrigger
import dialog.CustomMenuDialog
import app.camera.getPageFile

/** What the page viewer starts from its actions: screens for a result, the custom menu, share links. */
object DialogLaunchers {
    /**
     * A launcher of [intent] registered on [activity]'s registry under [key] (allowed at any time,
     * unlike fragment launchers); the result goes to [callback].
     */
    @JvmStatic
    fun launchForResult(
        activity: AppCompatActivity,
        key: String,
        intent: Intent,
        callback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Unit> {
        val launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult(), callback)
        return object : ActivityResultLauncher<Unit>() {
            override fun launch(input: Unit, options: androidx.core.app.ActivityOptionsCompat?) = launcher.launch(intent, options)
            override fun unregister() = launcher.unregister()
            override val contract = object : androidx.activity.result.contract.ActivityResultContract<Unit, ActivityResult>() {
                override fun createIntent(context: android.content.Context, input: Unit): Intent = intent
                override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
            }
        }
    }

    /** The custom-menu dialog over [actions] of [config]. */
    @JvmStatic
    fun showCustomMenu(
        activity: AppCompatActivity,
        actions: List<*>,
        config: ActionItemConfig,
        onChanged: () -> Unit,
        onDismiss: () -> Unit,
        entry: String,
    ) = CustomMenuDialog.show(activity, actions, config, onChanged, onDismiss, entry)

    /** Creates a share link of [pages] (ShareLinkCreateActivity); the result goes to [callback]. */
    @JvmStatic
    fun shareLink(
        activity: FragmentActivity,
        trigger: ShareTrigger,
        title: String,
        pages: List<Page>,
        callback: ActivityResultCallback<ActivityResult>,
    ) {
        val uris = ArrayList<Uri>(pages.map { Uri.fromFile(it.getPageFile()) })
        val intent = Intent(activity, ShareLinkCreateActivity::class.java)
            .putExtra("KEY_TITLE_HINT", title)
            .putParcelableArrayListExtra("KEY_URIS", uris)
            .putExtra("KEY_SOURCE", trigger.toString())
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry
            .register("share_link_create", ActivityResultContracts.StartActivityForResult()) { result ->
                launcher.unregister()
                callback.onActivityResult(result)
            }
        launcher.launch(intent)
    }
}
