/*
 * Starts sending the pages' image files to a target, then blocks until progress reporting
 * finishes. Sending runs in a foreground service when a progress notification can be shown, and in
 * the lifecycle scope otherwise. Results arrive through the shared count and error holders that
 * the progress collector fills.
 */
package app.compose2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.valnotix.livedewarp.scantopc.LorleFenSendingService
import com.valnotix.livedewarp.scantopc.sendFiles
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.dialog.DialogStateHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import storage.PageFiles
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class SendFilesCoroutine(
    val pages: List<Page>,
    val activity: FragmentActivity,
    val targetId: String,
    val folder: String?,
    val source: String,
    val lifecycleScope: LifecycleCoroutineScope,
    val coroutineScope: CoroutineScope,
    val total: Int,
    val messageFormatter: (Int, Int) -> String,
    val successCount: IntRef,
    val failedCount: IntRef,
    val error: ObjectRef<Throwable?>
) {

    suspend fun invoke(progressState: DialogStateHolder) {
        delay(300L)

        val paths = ArrayList<String>(pages.size)
        for (page in pages) {
            paths.add(PageFiles.imageFile(page).absolutePath)
        }

        val context: Context = activity
        // The sending mode depends on whether the progress channel exists and can show
        // notifications.
        val notificationManager = context.getSystemService("notification") as NotificationManager
        val channel = notificationManager.getNotificationChannel("channel_progress_id")

        // On API 33 and later the POST_NOTIFICATIONS permission must be granted (0 is
        // PERMISSION_GRANTED); before that, the channel must not have importance 0, which is
        // IMPORTANCE_NONE.
        val canShowNotification = channel != null && run {
            if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
            } else {
                channel.importance != 0
            }
        }

        if (canShowNotification) {
            // The service receives the target, folder, source and absolute file paths as intent
            // extras.
            val intent = Intent(context, LorleFenSendingService::class.java)
            intent.putExtra("extra_target_id", targetId)
            intent.putExtra("extra_folder", folder)
            intent.putExtra("extra_source", source)
            intent.putStringArrayListExtra("extra_files", paths)
            ContextCompat.startForegroundService(context, intent)
        } else {
            // Without a visible progress notification the files are sent without the foreground service.
            lifecycleScope.launch {
                sendFiles(targetId, folder, paths, source, context)
            }
        }

        // Blocks until the progress collector cancels the scope; that cancellation is the normal exit.
        val result = runCatching {
            // runBlocking holds the calling thread for the whole transfer, even though invoke is a
            // suspend function.
            runBlocking<Unit> {
                SendProgressJob(total, progressState, messageFormatter, successCount, failedCount, error).run(this)
            }
        }
        val failure = result.exceptionOrNull()
        // Only cancellation counts as normal completion; any other exception from the wait is
        // rethrown to the caller.
        if (failure != null && failure !is CancellationException) {
            throw failure
        }
    }
}
