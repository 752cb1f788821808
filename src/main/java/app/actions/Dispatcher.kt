/*
 * Dispatches one callback argument to one of eleven handlers chosen by an integer branch code,
 * reading its three captured values by casting them to the types that handler expects. The
 * handlers cover camera dialogs and capture results, LiveData-to-Compose bridging, key
 * registration, PDF import, fragment lifecycle observers, share-link edit analytics,
 * four-character text input, a Play Core dialog launch, and page table writes. Each call is
 * self-contained and no state is shared between calls, but the caller must pair each branch code
 * with captured values of the right runtime types, or the casts throw ClassCastException.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.actions2.LambdaDispatcher
import app.backup.AppPreferences
import app.bookshelf.CameraViewModel
import app.bookshelf.ScanEvent
import app.compose2.TaskContinuation
import app.db.page.HandwritingRemovalState
import app.db.page.PageDao
import app.dialog.ComposeDialogFragment
import app.effects.DisposeAction
import model.Book
import app.messaging.SuccessListener
import app.observers.StateObserver
import app.premium3.EventImportDoc
import app.premium3.EventName
import app.premium3.ShareLinkTaskImpl
import app.share.FileItem
import app.sharelink.PasswordOption
import app.text.BooleanToAtomicBoolean
import app.ui.bottombar.BottomActionBarUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1$folderSelectMenuHandler$1` as FolderSelectMenuHandler
import com.valnotix.livedewarp.activity.CaptureAction
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.PerformanceTracer
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Shared implementation of several one-argument callbacks; [branch] selects which one runs.
class Dispatcher(val first: Any?, val second: Any?, val third: Any?, val branch: Int) :
    (Any?) -> Any {
    /**
     * Stores the arguments in a different order than they are given: liveData goes to first, state
     * to second and lifecycleOwner to third, which is the layout branch 3 reads back.
     */
    constructor(
        liveData: LiveData<*>,
        lifecycleOwner: LifecycleOwner,
        state: MutableState<*>
    ) : this(liveData, state, lifecycleOwner, 3)

    /**
     * Branches 3 and 4 return the value they build; every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any =
        when (branch) {
            // The Boolean argument only controls whether the dialog key is saved, and the prompt
            // decision below runs either way.
            0 -> {
                val cameraViewModel = first as CameraViewModel
                val state = second as MutableState<SendToPcPrompt>
                val function0 = third as () -> Unit
                if (obj as Boolean) {
                    if (!AppPreferences.getShownDialogs().contains("lorlefen_welcome_dialog")) {
                        AppPreferences.getShownDialogs().add("lorlefen_welcome_dialog")
                        // Writes the whole set back after adding to it, so the new key is stored
                        // and not only changed in the set that was read.
                        AppPreferences.setShownDialogs(AppPreferences.getShownDialogs())
                    }
                }
                // With pending sends, for example a count of 2, the prompt becomes RESUME_SEND and
                // function0 is not called; with a count of 0 the prompt is cleared and function0
                // runs.
                if (cameraViewModel.getPendingSendCount() > 0) {
                    state.value = SendToPcPrompt.RESUME_SEND
                } else {
                    state.value = SendToPcPrompt.NONE
                    function0.invoke()
                }
                Unit
            }
            1 -> {
                val performanceTracer = first as PerformanceTracer?
                val captureAction = second as CaptureAction
                val cameraActivity = third as CameraActivity
                val bool = obj as Boolean
                // The tracer may be null, and it is stopped before either outcome is handled.
                performanceTracer?.stop()
                if (bool) {
                    captureAction.invoke()
                } else {
                    val scanCounter = cameraActivity.getScanSession().scanCounter
                    val cameraViewModel = cameraActivity.cameraViewModel
                    // A failed capture is counted under the current scan mode before scanning
                    // resumes.
                    scanCounter.recordFailure(cameraViewModel.getScanMode())
                    cameraActivity.resumeScanning()
                }
                Unit
            }
            2 -> {
                val cameraActivity = first as CameraActivity
                val scanEvent = second as ScanEvent
                val book = third as Book
                val composeDialogFragment = obj as ComposeDialogFragment
                // Handles the selection first, then calls y on the dialog fragment passed as the
                // argument.
                FolderSelectMenuHandler.onFolderSelected(cameraActivity, scanEvent, book)
                composeDialogFragment.y(false, false)
                Unit
            }
            3 -> {
                val liveData = first as LiveData<Any?>
                val lifecycleOwner = third as LifecycleOwner
                val state = second as MutableState<Any?>
                // Sends each LiveData value into the Compose state while the owner's lifecycle
                // allows it.
                val observer = StateObserver(state, 3)
                liveData.observe(lifecycleOwner, observer)
                // The returned DisposeAction holds the LiveData and observer, so the caller can
                // remove the observer later.
                DisposeAction(1, liveData, observer)
            }
            4 -> {
                val holder = first as O0.e_2
                val key = second
                val registryHolder = third as O0.j_2
                val holders = holder.b
                // A key already present makes this branch throw and leaves both collections
                // unchanged; otherwise the key is removed from holder.a and added to holder.b with
                // registryHolder.
                if (!holders.b(key)) {
                    holder.a.remove(key)
                    holders.m(key, registryHolder)
                    O0.d_2(holder, key, registryHolder, 0)
                } else {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
            }
            5 -> {
                val book = first as Book?
                val appCompatActivity = second as AppCompatActivity
                val booksFragment = third as BooksFragment
                val list = obj as List<Uri>
                // Treats a null book and a book with a null id the same way: the user picks a
                // folder before the URIs are imported, and LambdaDispatcher receives the fragment
                // and the list.
                if (book?.id == null) {
                    val supportFragmentManager = appCompatActivity.supportFragmentManager
                    val stringResource = booksFragment.getString(R.string.book_select)
                    val stringResource2 = booksFragment.getString(R.string.book_select_pdf_confirm)
                    val onSelected = LambdaDispatcher(5, booksFragment, list)
                    FolderPickerDialog.show(
                        supportFragmentManager,
                        stringResource,
                        stringResource2,
                        onSelected = onSelected
                    )
                } else {
                    booksFragment.importToBook(book.id, list)
                }
                // Runs on both paths, so the menu is closed and the completion event is logged
                // even while the folder picker is still open.
                booksFragment.closeImportMenu()
                val pairs = arrayOfNulls<Pair<String, Any?>>(1)
                // The count is the number of URIs received; three selected files are logged as cnt
                // 3.
                pairs[0] = Pair("cnt", list.size)
                EventImportDoc.log(EventName.IMPORT_PDF_COMPLETE, *pairs)
                Unit
            }
            6 -> {
                val navigator = first as e3.f_2
                val fragment = second as Fragment
                val entry = third as c3.k
                val owner = obj as LifecycleOwner?
                val isPending = navigator.g.any { it.first == fragment.tag }
                // The observer is added only when an owner was passed, the fragment has no pending
                // entry, and its view lifecycle has reached at least CREATED.
                if (owner != null && !isPending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        lifecycle.addObserver(navigator.i.invoke(entry))
                    }
                }
                Unit
            }
            7 -> {
                val fileItem = first as FileItem
                val edited = second as FileItem
                val shareLinkTask = third as ShareLinkTaskImpl
                val result = obj as Result<*>
                // On success, a separate event is logged for the name change and for the password
                // change, and only for the fields that actually differ.
                if (result.isSuccess) {
                    if (fileItem.name != edited.name) {
                        Analytics2.logEvent(
                            BottomActionBarUtils.makeParams(
                                Pair("action", "change_name"),
                                Pair("id", edited.uuid),
                                Pair("page_count", edited.rotation)
                            ),
                            "sharelink"
                        )
                    }
                    if (fileItem.password != edited.password) {
                        val password = edited.password
                        // A null password maps to NONE, a password equal to the task's shareLink
                        // maps to USE_SUGGESTION, and anything else maps to USE_CUSTOM. For
                        // example, password "abc" with shareLink "abc" logs pw_method "suggest"
                        // with pw_use formatted from true.
                        val option = if (password == null) {
                            PasswordOption.NONE
                        } else if (password == shareLinkTask.shareLink) {
                            PasswordOption.USE_SUGGESTION
                        } else {
                            PasswordOption.USE_CUSTOM
                        }
                        val passwordUse = Pair(
                            "pw_use",
                            BooleanToAtomicBoolean.format(option != PasswordOption.NONE)
                        )
                        val method = when (option) {
                            PasswordOption.NONE -> null
                            PasswordOption.USE_SUGGESTION -> "suggest"
                            PasswordOption.USE_CUSTOM -> "custom"
                        }
                        Analytics2.logEvent(
                            BottomActionBarUtils.makeParams(
                                Pair("action", "change_pw"),
                                Pair("id", edited.uuid),
                                Pair("page_count", edited.rotation),
                                passwordUse,
                                Pair("pw_method", method)
                            ),
                            "sharelink"
                        )
                    }
                } else {
                    // The exception is passed on only when the failed Result carries one, but the
                    // error event is logged in every failure case.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        shareLinkTask.logException(error)
                    }
                    Analytics2.logEvent(
                        BottomActionBarUtils.makeParams(
                            Pair("action", "error"),
                            Pair("error_desc", "failed_to_edit")
                        ),
                        "sharelink"
                    )
                }
                // Runs after both outcomes, and the LoaderHolder block is launched on the main
                // dispatcher in GlobalScope.
                val loaderHolder = LoaderHolder(result, shareLinkTask, edited, null, 10)
                GlobalScope.launch(Dispatchers.Main, block = loaderHolder)
                Unit
            }
            8 -> {
                val str = first as String
                val fn = second as (String) -> Unit
                val focusManager = third as W0.i_2
                val input = obj as String
                // With a four-character str, a five-character input is passed through Ng.l.h0
                // before fn receives it. An input of four characters or fewer is passed as it is,
                // and any other length is dropped.
                if (str.length == 4 && input.length == 5) {
                    fn.invoke(Ng.l.h0(input))
                } else if (input.length <= 4) {
                    fn.invoke(input)

                    // Calls b(8, false, true) on the focus object only when the input reaches
                    // exactly four characters, for example "1234".
                    if (input.length == 4) {
                        (focusManager as W0.l).b(8, false, true)
                    }
                }
                Unit
            }
            9 -> {
                val reviewManager = first as R8.M_2
                val activity: Activity = second as FragmentActivity
                val trigger = third as Trigger
                val reviewInfo = (obj as V7.a_2) as V7.b_2
                // When flag b is set, the task is already complete; otherwise a Play Core dialog
                // wrapper activity is started and the task stays pending.
                val task: Task<Void?> = if (reviewInfo.b) {
                    Tasks.forResult<Void?>(null)
                } else {
                    val intent = Intent(
                        activity,
                        PlayCoreDialogWrapperActivity::class.java
                    )
                    intent.putExtra(
                        "confirmation_intent",
                        reviewInfo.a
                    )
                    intent.putExtra(
                        "window_flags",
                        activity.window.decorView.windowSystemUiVisibility
                    )
                    // The completion source is given to V7.c_2 with the handler held by the review
                    // manager, and its task is the one that receives the success listener.
                    val taskCompletionSource = TaskCompletionSource<Void?>()
                    intent.putExtra(
                        "result_receiver",
                        V7.c_2(reviewManager.b as Handler, taskCompletionSource)
                    )
                    activity.startActivity(intent)
                    taskCompletionSource.task
                }
                val continuation = TaskContinuation(trigger, 11)
                val successListener = SuccessListener(
                    continuation,
                    9
                )
                // The continuation for the trigger runs only on success, so a failed task does not
                // invoke it.
                task.addOnSuccessListener(successListener)
                Unit
            }
            10 -> {
                val dao = first as PageDao
                val state = second as HandwritingRemovalState
                val path = third as String
                val connection = obj as androidx.sqlite.SQLiteConnection
                // Matches rows by path, so every page row with that path gets the converted state.
                val statement = connection.prepare(
                    "UPDATE page SET handwriting_removal_state = ? WHERE path = ?"
                )
                try {
                    // Statement parameters are 1-based, so index 1 is the state and index 2 is the
                    // path.
                    statement.bindText(
                        1,
                        dao.__handwritingRemovalState_converter.toDatabaseValue(state)
                    )
                    statement.bindText(2, path)
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when bindText or step throws.
                    statement.close()
                }
                Unit
            }
            else -> {
                // Every branch value not matched above, including negative values, falls through
                // to this branch.
                val pageDao = first as PageDao
                val page = second as Page
                val page2 = third as Page
                // The first page is inserted before the second is updated, in that order and on
                // the same DAO.
                pageDao.insert(page)
                pageDao.update(page2)
                Unit
            }
        }
}
