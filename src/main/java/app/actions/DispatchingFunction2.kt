/*
 * Runs one of nine two-argument actions chosen by opcode, combining up to four values captured at
 * construction with the two call arguments. The rendering branches (opcodes 1 to 4, 6 and the
 * fallback) forward the captured values and p1 to a Content or LabelRow function and ignore p2.
 * The other branches handle the result of a send-to-PC limit check, a camera capture being sent,
 * or a book rename. Each constructor stores its arguments in its own field order, and each branch
 * reads the fields in the order its paired constructor uses.
 */
package app.actions

import androidx.core.os.bundleOf
import app.bookshelf.CameraViewModel
import app.camera.ui.CameraBottomSection
import app.camera.ui.CameraBottomState
import app.camera.ui.CameraLayoutHandler
import app.core.DatabaseHolder
import app.core.LabelRows
import app.core.PageFiles
import app.db.book.Book
import app.model.CaptureOrigin
import app.model.entry.Entry
import app.storage.StorageDirs
import app.transfer.SendToPcTask
import app.ui.dialog.DialogScope
import app.ui.entry.EntryRow
import app.ui.header.HeaderRow
import app.ui.menu.MenuRow
import app.ui.panel.Panel
import app.ui.panel.PanelState
import app.util.io.FileUtils
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ExportSession
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

// Shared two-argument callback; [opcode] selects which action runs on the captured values.
class DispatchingFunction2 : (Any?, Any?) -> Any? {
    /**
     * opcode and the four value fields are set once in every constructor and never reassigned.
     */
    @JvmField val opcode: Int
    @JvmField val captured: Any?
    @JvmField val extra: Any?
    @JvmField val context: Any?
    @JvmField val unitLambda: Any?

    constructor(
        modifier: androidx.compose.ui.Modifier,
        state: CameraBottomState,
        viewModel: CameraViewModel,
        handler: CameraLayoutHandler,
        mask: Int
    ) {
        // Fixes opcode 1 and stores the modifier in captured, not context, which is where branch 1
        // reads it.
        opcode = 1
        captured = modifier
        extra = state
        context = viewModel
        unitLambda = handler
    }

    constructor(
        modifier: androidx.compose.ui.Modifier,
        shape: androidx.compose.runtime.internal.ComposableLambda,
        content: Function3<*, *, *, *>,
        state: PanelState,
        mask: Int
    ) {
        // Fixes opcode 6 and stores the modifier in context, with the other three values in
        // captured, extra and unitLambda.
        opcode = 6
        context = modifier
        captured = shape
        extra = content
        unitLambda = state
    }

    /**
     * Stores the modifier in context and the three values in captured, extra and unitLambda, in
     * that order, under the given opcode.
     */
    constructor(modifier: androidx.compose.ui.Modifier, first: Any?, second: Any?, third: Any?, mask: Int, opcode: Int) {
        this.opcode = opcode
        context = modifier
        captured = first
        extra = second
        unitLambda = third
    }

    /**
     * Stores all four values exactly as given, with any opcode.
     */
    constructor(context: Any?, captured: Any?, extra: Any?, unitLambda: Any?, opcode: Int) {
        this.opcode = opcode
        this.context = context
        this.captured = captured
        this.extra = extra
        this.unitLambda = unitLambda
    }

    /**
     * Each branch casts p1 and p2 to the types it expects, so a mismatched call throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (opcode) {
            0 -> {
                val viewModel = context as CameraViewModel
                val scope = captured as Qg.A_2
                val dialogVisible = extra as E0.Z
                val sendResult = unitLambda as E0.Z
                val withinLimit = p1 as Boolean
                val session = p2 as ExportSession
                // Within the limit, the image file of each selected page id is collected; ids with
                // no stored page or no file are skipped.
                if (withinLimit) {
                    val pageDao = DatabaseHolder.get().pageDao()
                    val pageIds = viewModel.selectedPageIds() as Iterable<*>
                    val files = ArrayList<File>()
                    for (pageId in pageIds) {
                        val page = pageDao.findById(pageId as String)
                        val file = if (page != null) PageFiles.imageFile(page) else null
                        if (file != null) {
                            files.add(file)
                        }
                    }
                    // The selection is cleared before the send launches, whichever files were
                    // found.
                    viewModel.clearSelection()
                    // The send runs in scope with the files, the sendResult state and the session.
                    scope.launch(block = SendToPcTask(files, sendResult, session, null, 2))
                    return Unit
                }
                // Over the limit, the dialog is hidden, the selection cleared, and reach_limit
                // logged with a fixed limit_count of 10; nothing is sent.
                dialogVisible.value = false
                viewModel.clearSelection()
                Analytics.logEvent(
                    bundleOf(
                        Pair("action", "reach_limit"),
                        Pair("source", "camera.shortcut"),
                        Pair("limit_count", 10)
                    ),
                    "send_to_pc"
                )
                return Unit
            }
            1 -> {
                // Passes p1 through with E0.w_2.E(1) as the last argument; p2 is ignored, as it is
                // in branches 2 to 4.
                CameraBottomSection.Content(
                    captured as androidx.compose.ui.Modifier,
                    extra as CameraBottomState,
                    context as CameraViewModel,
                    unitLambda as CameraLayoutHandler,
                    p1 as E0.p_2,
                    E0.w_2.E(1)
                )
                return Unit
            }
            2 -> {
                LabelRows.LabelRow(
                    context as androidx.compose.ui.Modifier,
                    captured as androidx.compose.ui.graphics.vector.ImageVector,
                    extra as String,
                    unitLambda as String,
                    p1 as E0.p_2,
                    E0.w_2.E(1)
                )
                return Unit
            }
            3 -> {
                HeaderRow.Content(
                    context as androidx.compose.ui.Modifier,
                    captured as String,
                    extra as String,
                    unitLambda as () -> Unit,
                    p1 as E0.p_2,
                    E0.w_2.E(1)
                )
                return Unit
            }
            4 -> {
                MenuRow.Content(
                    context as androidx.compose.ui.Modifier,
                    captured as () -> Unit,
                    extra as androidx.compose.ui.graphics.vector.ImageVector,
                    unitLambda as String,
                    p1 as E0.p_2,
                    E0.w_2.E(1)
                )
                return Unit
            }
            5 -> {
                val activity = context as CameraActivity
                val file = captured as File
                val origin = extra as CaptureOrigin
                val pc = unitLambda as UploadPc
                val withinLimit = p1 as Boolean
                val session = p2 as ExportSession
                if (withinLimit) {
                    val bridgeId = pc.bridgeId
                    val directory = StorageDirs.captureDir()
                    // The copy is named from the millisecond time, a hyphen and a random UUID,
                    // ending in .jpg, inside captureDir.
                    val fileName = "${System.currentTimeMillis()}-${UUID.randomUUID()}.jpg"
                    val target = File(directory, fileName)
                    val image = activity.createCapturedImage(file, target)
                    val capturedImages = activity.cameraViewModel.capturedImages
                    val current = capturedImages.d() as List<*>?
                    capturedImages.i(jf.m_2.v0((current ?: jf.u_2.a) as Collection<*>, image))
                    activity.cameraViewModel.lastCapturedImage.i(image)
                    // sendToPc receives the image and origin, plus a CameraShortcutAction holding
                    // the bridge id, target file, activity, source file and session.
                    activity.sendToPc(
                        image,
                        origin,
                        CameraShortcutAction(bridgeId, target, activity, file, session, 1)
                    )
                } else {
                    // Over the limit, the sending flag is cleared and the source file deleted, so
                    // no copy is made.
                    activity.cameraViewModel.setSending(false)
                    FileUtils.delete(file)
                }
                return Unit
            }
            6 -> {
                // Follows the same forwarding pattern, with E0.w_2.E(433) as the final argument.
                Panel.Content(
                    context as androidx.compose.ui.Modifier,
                    captured as androidx.compose.runtime.internal.ComposableLambda,
                    extra as Function3<*, *, *, *>,
                    unitLambda as PanelState,
                    p1 as E0.p_2,
                    E0.w_2.E(433)
                )
                return Unit
            }
            7 -> {
                val currentTitle = context as String
                val onDone = captured as () -> Any?
                val book = extra as Book
                val source = unitLambda as String
                val dialog = p1 as DialogScope
                val title = p2 as String
                // The checks run in order. An unchanged title only closes the dialog and runs
                // onDone with no write, which also keeps the duplicate lookup below from matching
                // the book's own title.
                if (title == currentTitle) {
                    dialog.dismiss()
                    onDone()
                } else if (title.length == 0) {
                    dialog.showError(2132017861)
                } else if (DatabaseHolder.get().bookDao().findByTitle(title) != null) {
                    dialog.showError(2132017860)
                } else {
                    // Only a new, non-empty, unused title is saved, logged as an edit with the
                    // source, and followed by onDone.
                    dialog.dismiss()
                    book.title = title
                    DatabaseHolder.get().bookDao().update(book)
                    Analytics.logBookEvent(source, "edit")
                    onDone()
                }
                return Unit
            }
            else -> {
                // Fallback for every opcode not listed, forwarding the entry, two callbacks and
                // p1, with E0.w_2.E(65) as the final argument.
                EntryRow.Content(
                    context as androidx.compose.ui.Modifier,
                    captured as Entry,
                    extra as () -> Unit,
                    unitLambda as () -> Unit,
                    p1 as E0.p_2,
                    E0.w_2.E(65)
                )
                return Unit
            }
        }
    }
}
