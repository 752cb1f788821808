/*
 * Implements the same kind-dispatched Function2 pattern with four captured values plus a Boolean
 * and an Int that each kind may use. Kinds 0 and 2 render composables and pass the captured
 * Boolean and the type-derived flags along. Kind 1 handles a two-page send to a PC once the
 * permission result arrives. It splits the captured image into left and right files, deletes the
 * source, prepares each half and queues two uploads. Both uploads share one kind-4 ActionLambda
 * counter, so the export session's pending count drops once after both report.
 */
package app.actions

import app.actions3.splitPage
import app.backup.BackupTarget
import app.camera.FadeMessage
import app.common.ComparatorUtil
import app.compose.ComposableContent
import app.compose.Modifier2
import app.compose2.LorleFenManager
import app.coroutines.ComposeHelpers
import app.coroutines.Composer
import app.listeners2.TwoPageExportTask
import app.util.FileUtils
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.ExportSession
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback whose behaviour is chosen by [kind]; the remaining
 * properties hold the values captured for that behaviour.
 */
class UploadLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by whichever secondary constructor ran: 0 for a message, 2 for a labeled row and 1 for
     * a PC upload.
     */
    val kind: Int
    val second: Any?
    val first: Any?
    val third: Any?
    val fourth: Any?
    val imagesFlush: Boolean
    /**
     * Kind 1 forwards type to splitPage, and kinds 0 and 2 use it to build the flags.
     */
    val type: Int

    /**
     * The p1 and p2 arguments are Composer and Int for kinds 0 and 2, and the permission Boolean
     * plus an optional session for kind 1.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val message = first as String
                val modifier = second as Modifier2
                val isUploading = third as ComposableContent
                val onUpload = fourth as Function2<Composer, Int, Unit>
                val composer = p1 as Composer
                val etc = p2 as Int
                // Setting the lowest bit means a type of 4 yields 5, and a type of 1 is unchanged.
                val it = ComposeHelpers.updateChangedFlags(type or 1)
                FadeMessage(message, imagesFlush, modifier, isUploading, onUpload, composer, it)
                return Unit
            }
            1 -> {
                val activity = first as CameraActivity
                val pcImagesDir = second as File
                val encryptSubUid = third as BackupTarget
                val pc = fourth as UploadPc
                val allowed = p1 as Boolean
                val session = p2 as ExportSession?
                if (allowed) {
                    // When allowed, every destination file is created in the PC send directory
                    // before the split runs.
                    val targetId = pc.bridgeId
                    val companion = CameraActivity.Companion
                    // Each name adds 0 to 3 ms to one base time and appends a random UUID. With a
                    // base of 1000, the split halves start 1000- and 1001- and the whole files
                    // start 1002- and 1003-, so names differ even within one millisecond.
                    val baseTimestamp = System.currentTimeMillis()
                    val splitLeftFile = File(
                        LorleFenManager.getPcSendDir(),
                        baseTimestamp.toString() + "-" + UUID.randomUUID() + ".jpg"
                    )
                    val splitRightFile = File(
                        LorleFenManager.getPcSendDir(),
                        (baseTimestamp + 1).toString() + "-" + UUID.randomUUID() + ".jpg"
                    )
                    val wholeLeftFile = File(
                        LorleFenManager.getPcSendDir(),
                        (baseTimestamp + 2).toString() + "-" + UUID.randomUUID() + ".jpg"
                    )
                    val wholeRightFile = File(
                        LorleFenManager.getPcSendDir(),
                        (baseTimestamp + 3).toString() + "-" + UUID.randomUUID() + ".jpg"
                    )
                    // On a failed split, the partial halves are removed and nothing is uploaded;
                    // the busy state is cleared and the session's pending count drops as after
                    // both uploads.
                    try {
                        // The finally block deletes the source directory whether splitting
                        // succeeds or throws, including after the return inside catch. Only
                        // Exception is caught here, and other Throwables still propagate after
                        // that deletion.
                        splitPage(pcImagesDir, splitLeftFile, splitRightFile, imagesFlush, type)
                    } catch (e: Exception) {
                        FileUtils.delete(splitLeftFile)
                        FileUtils.delete(splitRightFile)
                        activity.cameraViewModel.setBusy(false)
                        session?.pendingCount?.let { it.update((it.current() as Number).toInt() - 1) }
                        return Unit
                    } finally {
                        FileUtils.delete(pcImagesDir)
                    }
                    // Each split half is paired with its own whole file, and the two results are
                    // passed to upload in the same left-then-right order.
                    val isAdded = activity.prepareImage(
                        splitLeftFile,
                        wholeLeftFile
                    )
                    val isAdded2 = activity.prepareImage(
                        splitRightFile,
                        wholeRightFile
                    )
                    // A new counter is made for each invocation, and both tasks share the one
                    // resultAction, so each pair of uploads gets its own count.
                    val count = Ref.IntRef()
                    val resultAction = ActionLambda(
                        4,
                        count,
                        session
                    )
                    // The tasks differ only by the whole file and the trailing index: 0 for the
                    // left half and 1 for the right half.
                    activity.upload(
                        isAdded,
                        encryptSubUid,
                        TwoPageExportTask(
                            targetId,
                            wholeLeftFile,
                            resultAction,
                            activity,
                            0
                        )
                    )
                    activity.upload(
                        isAdded2,
                        encryptSubUid,
                        TwoPageExportTask(
                            targetId,
                            wholeRightFile,
                            resultAction,
                            activity,
                            1
                        )
                    )
                } else {
                    // On refusal, the busy state is cleared and the source is deleted, but the
                    // session's pending count is left unchanged.
                    activity.cameraViewModel.setBusy(false)
                    FileUtils.delete(pcImagesDir)
                }
                return Unit
            }
            else -> {
                // Kind 2 keeps the modifier in second and the label in first, which is the reverse
                // of the order used by the constructor parameters.
                val modifier = second as Modifier2
                val label = first as String
                val onClick = third as Function1<Any?, Any?>
                val content = fourth as Function2<Composer, Int, Unit>
                val composer = p1 as Composer
                val etc = p2 as Int
                val it = ComposeHelpers.updateChangedFlags(type or 1)
                ComparatorUtil.labeledRow(modifier, label, onClick, content, imagesFlush, composer, it)
                return Unit
            }
        }
    }

    /**
     * Captures a fade-message composable; onUpload must be a Composer-and-Int function, or the
     * kind-0 cast fails.
     */
    constructor(message: String, imagesFlush: Boolean, modifier: Modifier2, content: ComposableContent, onUpload: Function2<*, *, *>, type: Int) {
        kind = 0
        first = message
        this.imagesFlush = imagesFlush
        second = modifier
        third = content
        fourth = onUpload
        this.type = type
    }

    /**
     * Captures a labeled row; options is later read as the row's label, and whenChecked as its
     * click handler.
     */
    constructor(modifier: Modifier2, options: String, whenChecked: Function1<*, *>, content: Function2<*, *, *>, imagesFlush: Boolean, type: Int) {
        kind = 2
        second = modifier
        first = options
        third = whenChecked
        fourth = content
        this.imagesFlush = imagesFlush
        this.type = type
    }

    /**
     * Captures the state for a split-and-upload: the source file, the backup target and the PC
     * bridge, plus the type and imagesFlush that go to splitPage.
     */
    constructor(activity: CameraActivity, file: File, target: BackupTarget, pc: UploadPc, type: Int, imagesFlush: Boolean) {
        kind = 1
        first = activity
        second = file
        third = target
        fourth = pc
        this.type = type
        this.imagesFlush = imagesFlush
    }

}
