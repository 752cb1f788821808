// The program's part of the merged suspend lambda sessions/BackgroundTaskCoroutine.kt, which
// stays out of the build (its kind 0 is the firebase-sessions start event and kind 1 a Compose drag
// loop, both over library internals that exist nowhere here). Built: the send-to-PC start (every
// other kind): a progress dialog over the transfer of the pages to the PC [detail], run by
// SendFilesCoroutine, then the outcome (SendToPcCompletion). Same class name and package.
package sessions

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.billing2.BackgroundTask
import app.bundles.BundleFactory
import app.compose2.LorleFenManager
import app.compose2.SendFilesCoroutine
import app.compose2.SendToPcCompletion
import app.dialog.DialogStateHolder
import app.dialog.MessageDialogFragment
import com.valnotix.livedewarp.system.EventLogger
import java.io.Serializable
import jobs.ProgressTaskJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import model.Book
import progress.ProgressMessageFormatter
import kotlin.jvm.internal.Ref

class BackgroundTaskCoroutine private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val input: Any?,
    private val source: Any?,
    private val host: Any?,
    private val detail: Any?,
    private val owner: Any?,
    private val callback: Function<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * invoke casts each slot to the type its kind expects, so a mismatched argument fails with
     * ClassCastException when the block runs.
     */
    constructor(
        subject: Any?,
        input: Any?,
        source: Serializable?,
        host: Any?,
        detail: Serializable?,
        owner: Any?,
        callback: Function<*>?,
        kind: Int
    ) : this(kind, subject, input, source, host, detail, owner, callback)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0, 1 -> throw IllegalArgumentException("BackgroundTaskCoroutine kind $kind is not built")
            else -> {
                val transferSource = source as String
                val activity = host as FragmentActivity
                val files = input as List<*>
                // Waits at most 3000 ms and yields null when the wait times out.
                val type = withTimeoutOrNull(3000L) { BackgroundTask(2, null, 26).run(this) } as LorleFenManager.ConnEventType?
                val book = subject as Book?
                val bookTitle = book?.title
                val fileCount = files.size
                // The start event is logged before the dialog appears and before any file is sent.
                EventLogger.log(
                    bundleOf(
                        "action" to "transfer",
                        "source" to transferSource,
                        "status" to "start",
                        "file_count" to files.size
                    ),
                    "send_to_pc"
                )
                val messageFormatter = ProgressMessageFormatter(activity, 22)
                // The same holders go to both the sender and the completion, so the completion
                // reads whatever the sender recorded.
                val countRef = Ref.IntRef()
                val failedRef = Ref.IntRef()
                val timeRef = Ref.ObjectRef<Throwable?>()
                // Captured before the transfer starts and handed to the completion.
                val currentTimeMillis = System.currentTimeMillis()
                val title = activity.getString(2132018752)
                // The first progress message shows 0 of fileCount.
                val message = messageFormatter.invoke(0, fileCount) as String
                val destination = detail as String
                val ownerScope = owner as LifecycleCoroutineScope
                @Suppress("UNCHECKED_CAST")
                val sendFiles = SendFilesCoroutine(
                    files as List<com.valnotix.elvedex.data.db.bookshelf.entity.Page>, activity, destination, bookTitle, transferSource, ownerScope, scope, fileCount,
                    messageFormatter, failedRef, countRef, timeRef
                )
                @Suppress("UNCHECKED_CAST")
                val onFinish = callback as () -> Unit
                val completion = SendToPcCompletion(
                    fileCount, failedRef, countRef, activity, currentTimeMillis, timeRef, transferSource, onFinish
                )
                // The progress dialog has no buttons here, so the first commit's dialog action
                // handler (progress.DialogActionHandler, kind 7) has nothing to serve.
                val dialog = MessageDialogFragment()
                val bundle = BundleFactory.of("type", "PROGRESS", "title", title)
                bundle.putString("message", message)
                dialog.arguments = bundle
                // The dialog is shown before the job launches, so the state holder wraps a dialog
                // that is already visible.
                dialog.show(activity.supportFragmentManager, "ComposeDialog")
                val dialogState = DialogStateHolder(dialog)
                // The transfer runs on the IO dispatcher in the activity's lifecycleScope, so it
                // is cancelled when the activity is destroyed. invoke returns without waiting for
                // it.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ProgressTaskJob(sendFiles, dialogState, completion, null, 9)
                )
            }
        }
    }
}
