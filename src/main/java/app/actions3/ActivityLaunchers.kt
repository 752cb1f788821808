// Activity Result helpers of the decompiled code (missing from the tree, written from their callers):
// launchForResult (the PIN create screen), launchForResultWithDefaults,
// ActivityLaunchers.sharePages (send pages to PC) and ImportLaunchers.importImages.
package app.actions3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.actions2.MultiActionFunction
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity
import com.valnotix.livedewarp.data.ShareTrigger
import app.camera.getPageFile
import java.util.concurrent.atomic.AtomicInteger

/**
 * A contract launched with Unit that starts [intent] and handles the result itself: RESULT_OK calls
 * onResult with the result data, anything else calls onCancel; the registered callback then
 * receives what that call returned. (app.actions3.LaunchContract always calls onResult.)
 */
private class IntentResultContract(
    private val intent: Intent,
    private val onResult: (Intent?) -> Any?,
    private val onCancel: () -> Any?,
) : ActivityResultContract<Unit, Any?>() {
    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): Any? =
        if (resultCode == Activity.RESULT_OK) onResult(intent) else onCancel()
}

private val launchKeys = AtomicInteger()

/** A registry key that no earlier launch of this process used. */
private fun nextKey(prefix: String): String = prefix + "_" + launchKeys.incrementAndGet()

/**
 * Opens the PIN create screen (CreatePinActivity, started by name) for a result: when it finishes with
 * RESULT_OK, onResult gets the result data; otherwise (back pressed) onCancel runs.
 */
fun launchForResult(activity: FragmentActivity, onCancel: () -> Any?, onResult: app.functions.Function1) {
    val intent = Intent().setClassName(activity, "com.valnotix.livedewarp.activity.CreatePinActivity")
    lateinit var launcher: ActivityResultLauncher<Unit>
    launcher = activity.activityResultRegistry.register(
        nextKey("pin_set"),
        IntentResultContract(intent, { data -> onResult.invoke(data) }, onCancel),
        ActivityResultCallback<Any?> { launcher.unregister() },
    )
    launcher.launch(Unit)
}

/** A launcher (registered on [activity] under [key]) that starts [intent]; its result is ignored. */
fun launchForResultWithDefaults(activity: FragmentActivity, key: String, intent: Intent): ActivityResultLauncher<Unit> =
    activity.activityResultRegistry.register(
        key,
        IntentResultContract(intent, { it }, { null }),
        ActivityResultCallback<Any?> { },
    )

object ActivityLaunchers {
    /**
     * Sends [pages] (their image files) to a PC through the send-to-PC screen; when it finishes
     * with RESULT_OK, [callback] gets true.
     */
    @JvmStatic
    fun sharePages(activity: FragmentActivity, trigger: ShareTrigger, pages: List<Page>, callback: (Any?) -> Any?) {
        val uris = ArrayList<Uri>(pages.map { Uri.fromFile(it.getPageFile()) })
        val intent = ElmeTorMainActivity.createIntent(activity, uris, trigger.toString())
        lateinit var launcher: ActivityResultLauncher<Unit>
        launcher = activity.activityResultRegistry.register(
            nextKey("send_to_pc"),
            IntentResultContract(intent, { callback(true) }, { null }),
            ActivityResultCallback<Any?> { launcher.unregister() },
        )
        launcher.launch(Unit)
    }
}

object ImportLaunchers {
    /**
     * Lets the user pick images and imports them into folder [folderId] through the import screen
     * (MultiActionFunction's import branch): its RESULT_OK data goes to onResult; an empty pick or a
     * cancelled import calls onFailure.
     */
    @JvmStatic
    fun importImages(activity: AppCompatActivity, folderId: Long?, onResult: (Any?) -> Any?, onFailure: () -> Any?) {
        val importer = MultiActionFunction(activity, folderId, onResult, onFailure, 4)
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            nextKey("import_pick"),
            ActivityResultContracts.GetMultipleContents(),
        ) { uris ->
            launcher.unregister()
            importer.invoke(uris)
        }
        launcher.launch("image/*")
    }
}
