/*
 * Each instance is a suspend block whose constructors fill untyped slots (subject, input, source,
 * host, detail, owner, callback), and invoke casts every slot to the type its branch expects. A
 * slot filled for a different kind therefore fails with ClassCastException. The transfer branch
 * logs a start event, shows a progress dialog and then launches the sending on the IO dispatcher,
 * handing shared counters to both the sending step and the completion step.
 */
package sessions

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import args.BundleFactory
import books.Book
import app.ui.compose.ComposeLambda
import com.valnotix.livedewarp.scantopc.LorleFenManager
import com.valnotix.livedewarp.system.EventLogger
import app.dialog.ComposeDialogFragment
import app.dialog.DialogStateHolder
import gesture.DragGestureBlock
import gesture.DragGestureState
import gesture.DragHandle
import gesture.GestureCancelled
import input.PointerScope
import interaction.DragInteraction
import java.io.Serializable
import java.util.concurrent.CancellationException
import jobs.ProgressTaskJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import params.ParamBundle
import pointerinput.GestureDetection
import progress.DialogActionHandler
import progress.ProgressMessageFormatter
import runtime.StateHolder
import subscribers.SessionSubscribers
import subscribers.SubscriberName
import app.billing2.BackgroundTask
import app.compose2.SendFilesCoroutine
import app.compose2.SendToPcCompletion

/**
 * Suspend block that runs one of three jobs, chosen by [kind]:
 * 0 logs a session start event, 1 runs a drag gesture loop, anything else starts a send-to-PC transfer.
 */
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
     * Session-start form: kind is 0, the publisher goes into subject and the details into detail,
     * and all other slots stay null.
     */
    constructor(publisher: SessionEventPublisher, sessionDetails: SessionDetails) :
        this(0, publisher, null, null, null, sessionDetails, null, null)

    /**
     * General form with kind last; source and detail must be Serializable here, yet each branch
     * still casts them again when invoked.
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
            0 -> {
                val publisher = subject as SessionEventPublisher
                // Returns before any subscriber lookup or installation id fetch when the publisher
                // says this session should not be logged.
                if (!publisher.shouldLogSession()) {
                    return
                }
                val sessionEvents = SessionEvents
                val firebaseApp = publisher.firebaseApp
                val sessionDetails = detail as SessionDetails
                val sessionSettings = publisher.sessionSettings
                val subscribers = SessionSubscribers.getRegisteredSubscribers()
                val installationId = publisher.getFirebaseInstallationId()

                val sessionId = sessionDetails.sessionId
                val firstSessionId = sessionDetails.firstSessionId
                val sessionIndex = sessionDetails.sessionIndex
                val timestampUs = sessionDetails.sessionStartTimestampUs

                val performance = subscribers[SubscriberName.PERFORMANCE]
                // A subscriber missing from the registered map gives COLLECTION_SDK_NOT_INSTALLED,
                // and otherwise its isDataCollectionEnabled result picks enabled or disabled; the
                // crashlytics state below follows the same rule.
                val performanceState = when {
                    performance == null -> DataCollectionState.COLLECTION_SDK_NOT_INSTALLED
                    performance.subscriber.isDataCollectionEnabled() -> DataCollectionState.COLLECTION_ENABLED
                    else -> DataCollectionState.COLLECTION_DISABLED
                }
                val crashlytics = subscribers[SubscriberName.CRASHLYTICS]
                val crashlyticsState = when {
                    crashlytics == null -> DataCollectionState.COLLECTION_SDK_NOT_INSTALLED
                    crashlytics.subscriber.isDataCollectionEnabled() -> DataCollectionState.COLLECTION_ENABLED
                    else -> DataCollectionState.COLLECTION_DISABLED
                }
                val samplingRate = sessionSettings.samplingRate()
                val status = DataCollectionStatus(performanceState, crashlyticsState, samplingRate)
                val sessionInfo = SessionInfo(sessionId, firstSessionId, sessionIndex, timestampUs, status, installationId)
                val applicationInfo = sessionEvents.buildApplicationInfo(firebaseApp)
                val event = SessionEvent(sessionInfo, applicationInfo)
                // Only RuntimeException from the logger is caught and logged, so a failed send
                // does not end the coroutine with an error; other throwables still propagate.
                try {
                    publisher.eventLogger.log(event)
                    Log.d("SessionFirelogPublisher", "Successfully logged Session Start event: $sessionId")
                } catch (e: RuntimeException) {
                    Log.e("SessionFirelogPublisher", "Error logging Session Start event to DataTransport: ", e)
                }
            }
            1 -> {
                val gestureState = subject as DragGestureState
                try {
                    val target = gestureState.dragTarget
                    val pointerScope = input as PointerScope
                    val interaction = source as DragInteraction
                    val holder = host as StateHolder
                    val firstHandle = detail as DragHandle
                    val secondHandle = owner as DragHandle
                    val listener = callback as ComposeLambda
                    val ref = kotlin.jvm.internal.z_2()
                    // The cast slots, together with the drag target and ref, feed one
                    // DragGestureBlock, which awaitGestures runs within the pointer scope.
                    GestureDetection.awaitGestures(
                        pointerScope,
                        DragGestureBlock(secondHandle, ref, target, interaction, listener, firstHandle, holder, null)
                    )
                } catch (e: CancellationException) {
                    // On cancellation, a GestureCancelled event is offered to the state's channel
                    // if it exists; trySend does not suspend, so it still works inside a cancelled
                    // coroutine.
                    gestureState.eventChannel?.trySend(GestureCancelled)
                    // The exception is rethrown only when the enclosing scope is itself cancelled;
                    // a cancellation that leaves the scope active is absorbed, and invoke returns
                    // normally.
                    if (!scope.isActive) {
                        throw e
                    }
                }
            }
            else -> {
                val transferSource = source as String
                val activity = host as FragmentActivity
                val files = input as List<*>
                // Waits at most 3000 ms for the BackgroundTask block; on timeout the result is
                // null rather than an exception.
                val type = withTimeoutOrNull(3000L, BackgroundTask(2, null, 26)) as LorleFenManager.ConnEventType?
                val book = subject as Book?
                val bookTitle = book?.title
                val fileCount = files.size
                // The start event is logged before any dialog or transfer work, so it is recorded
                // even if a later step fails.
                EventLogger.log(
                    ParamBundle.of(
                        "action" to "transfer",
                        "source" to transferSource,
                        "status" to "start",
                        "file_count" to files.size
                    ),
                    "send_to_pc"
                )
                val messageFormatter = ProgressMessageFormatter(activity, 22)
                // These refs go to both SendFilesCoroutine and SendToPcCompletion, so the two
                // steps share the same counter and time values.
                val countRef = kotlin.jvm.internal.y_2()
                val failedRef = kotlin.jvm.internal.y_2()
                val timeRef = kotlin.jvm.internal.A_2()
                // The start time is taken before the dialog and transfer begin and is handed to
                // the completion step.
                val currentTimeMillis = System.currentTimeMillis()
                val title = activity.getString(2132018752)
                val message = messageFormatter.invoke(0, fileCount) as String
                val destination = detail as String
                val ownerScope = owner as LifecycleCoroutineScope
                val sendFiles = SendFilesCoroutine(
                    files, activity, destination, bookTitle, transferSource, ownerScope, scope, fileCount,
                    messageFormatter, failedRef, countRef, timeRef, null
                )
                @Suppress("UNCHECKED_CAST")
                val onFinish = callback as () -> Unit
                val completion = SendToPcCompletion(
                    fileCount, failedRef, countRef, activity, currentTimeMillis, timeRef, transferSource, onFinish
                )
                val actionHandler = DialogActionHandler(7)
                val dialog = ComposeDialogFragment()
                // Arguments and the action handler are set before show, so they are already in
                // place when the fragment manager attaches the dialog.
                val bundle = BundleFactory.of("type", "PROGRESS", "title", title)
                bundle.putString("message", message)
                dialog.arguments = bundle
                dialog.actionHandler = actionHandler
                dialog.show(activity.supportFragmentManager, "ComposeDialog")
                val dialogState = DialogStateHolder(dialog)
                // The transfer runs on Dispatchers.IO in the activity's lifecycleScope, so it ends
                // with that lifecycle; invoke returns once the job is launched, without waiting
                // for it.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ProgressTaskJob(sendFiles, dialogState, completion, null, 9)
                )
            }
        }
    }
}
