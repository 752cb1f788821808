/*
 * Runs one of thirty unrelated no-argument actions against the single object held in ranges,
 * choosing the action by the opcode fixed at construction. Each branch casts ranges to the type it
 * expects, so pairing an opcode with the wrong object fails with ClassCastException, and any
 * opcode not listed falls into the last branch. Branches used for side effects return Unit, while
 * supplier-style branches return a computed value such as an adapter, drawable, float, bundle or
 * activity. No state is shared between branches, and each call depends only on the two constructor
 * fields.
 */
package app.actions

import androidx.room.util.performBlocking
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.q0_2
import androidx.work.impl.WorkDatabase
import app.billing.ActivationFragment
import app.billing.flow.ActivationCoroutine
import app.billing.flow.ActivationState
import app.bookshelf.CameraCommand
import app.bookshelf.CameraModeSelector
import app.model.GestureType
import app.settings.AppSettings
import app.sort.PagesSorts
import app.tracking.TrackedAction
import app.tracking.Tracker
import app.ui.dialog.Dialogs
import app.ui.listener.DispatchingClickListener
import app.util.bundle.Bundles
import app.util.ui.Toasts
import app.widget.ViewBinder
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1`
import com.valnotix.livedewarp.activity.CreatePinActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SearchActivity
import com.valnotix.livedewarp.fragment.ExportProgressFragment
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.FolderSearchResultFragment
import com.valnotix.livedewarp.fragment.OcrTextSearchResultFragment
import com.valnotix.livedewarp.fragment.SearchKeywordHistoryFragment
import com.valnotix.livedewarp.fragment.SearchResultOverviewFragment
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.widget.dialog.BottomActionDialog
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.livedewarp.widget.dialog.ShareAppDialog
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import kotlinx.coroutines.launch

// Shared no-argument callback; [opcode] selects which action runs on [ranges].
class DispatchingCallable(
    @JvmField val ranges: Any?,
    @JvmField val opcode: Int
) : () -> Any? {
    /**
     * The same instance always runs the same branch, and the caller receives whatever value that
     * branch produces.
     */
    override fun invoke(): Any? {
        when (opcode) {
            0 -> {
                val menu = ranges as CameraMenu
                // Shows the dialog under the key camera_menu, with content that wraps the menu
                // using selector 0.
                Dialogs.show("camera_menu", DispatchingDialogContent(menu, 0))
                return Unit
            }
            1 -> {
                val activity =
                    (ranges as `CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1`).b
                // Everything below, including the analytics event, runs only when a book is open;
                // with no book the tap does nothing.
                if (activity.currentBook() != null) {
                    val pageDao = activity.pageDao()
                    // Pages are counted by the book id converted to a string.
                    val pageCount = pageDao.countByBook(activity.currentBook()!!.id.toString())
                    if (pageCount > 0) {
                        val sort = AppSettings.getBookshelfPagesSort()
                        // Opens at the first page in display order: with 5 pages a descending sort
                        // gives position 4 and an ascending sort gives position 0.
                        val position = if (PagesSorts.isDescending(sort)) pageCount - 1 else 0
                        activity.startActivity(
                            LibraryActivity.createIntent(activity, activity.currentBook()!!, position)
                        )
                    } else {
                        // With zero pages a toast is shown instead of opening the library; the
                        // event below is still logged.
                        Toasts.show(activity, 2132018222)
                    }
                    // The event is logged, overlays are dismissed and the thumbnail preview is
                    // tracked whether or not the library opened.
                    val bundle = Bundles.of("type", GestureType.CLICK.toString(), "source", "thumbnail")
                    bundle.putString("screen", "camera")
                    Analytics.logEvent(bundle, "gesture")
                    activity.dismissOverlays()
                    Tracker.track(TrackedAction.PREVIEW_THUMBNAIL)
                }
                return Unit
            }
            2 -> {
                // Maps the ordinal one-to-one onto 0..3; any further constant throws
                // NoWhenBranchMatchedException instead of returning a value.
                return when ((ranges as E.a_2).a().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val recomposer = ranges as E0.z0
                var continuation: Qg.k?
                synchronized(recomposer.b) {
                    continuation = recomposer.t()
                    // Any state ordered at or below ShuttingDown throws instead of handing back a
                    // continuation.
                    if ((recomposer.t_2.value as E0.u0_2) <= E0.u0_2.ShuttingDown) {
                        throw Qg.C_2.a(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d
                        )
                    }
                }
                // The continuation is resumed only after the lock is released, so resumed code
                // does not run while the lock is held; a null continuation leaves nothing to
                // resume.
                if (continuation != null) {
                    (continuation as Qg.m_2).resumeWith(Unit)
                }
                return Unit
            }
            4 -> {
                (ranges as CreatePinActivity).finish()
                return Unit
            }
            5 -> {
                val activity = ranges as SearchActivity
                // Builds a new adapter on every call, using the tabs that createTabs(false)
                // produces.
                return SearchActivity.SearchFragmentStateAdapter(activity, SearchActivity.createTabs(false))
            }
            6 -> {
                // Resolves the drawable against the binder's context on each call.
                return androidx.core.content.ContextCompat.getDrawable((ranges as ViewBinder).context(), 2131231411)
            }
            7 -> {
                (ranges as CameraCommand).execute()
                return Unit
            }
            8 -> {
                // Unboxes the held Number to a Float; a value that is not a Number throws
                // ClassCastException.
                return ((ranges as c4.f_2).value as Number).toFloat()
            }
            9 -> {
                val modes = ranges as CameraModeSelector
                // Passes the two modes in a fixed order: firstMode, then secondMode.
                return jf.n_2.A(arrayOf(modes.firstMode, modes.secondMode))
            }
            10 -> {
                val brush = ranges as L1.b_2
                val size = brush.c
                // 9205357640488583168L is the packed value of an unspecified size
                return if ((size.value as X0.e_2).a != 9205357640488583168L &&
                    !X0.e_2.e((size.value as X0.e_2).a)
                ) {
                    // The packed size reaches brush.a.D only when it is not the unspecified value
                    // and X0.e_2.e returns false; otherwise the branch yields null.
                    brush.a.D((size.value as X0.e_2).a)
                } else {
                    null
                }
            }
            11 -> {
                val dialog = ranges as BottomActionDialog
                // The listener is optional. When one is set, onCancel runs before close; the
                // dialog closes either way.
                val listener = dialog.listener
                listener?.onCancel()
                dialog.close()
                return Unit
            }
            12 -> {
                (ranges as FeatureVoteBottomSheetDialog).dismiss()
                return Unit
            }
            13 -> {
                val dialog = ranges as ShareAppDialog
                val source = dialog.source
                val bundle = Bundle()
                // The source is logged before the dismissal; a null source is stored as a null
                // string value.
                bundle.putString("source", source)
                Analytics.logEvent(bundle, "share_app_action")
                dialog.dismiss()
                return Unit
            }
            14 -> {
                // Returns the captured object unchanged.
                return ranges
            }
            15 -> {
                val continuation = ranges as N3.p_2
                val workManager = continuation.c
                // The cycle check runs before any transaction opens, so a cyclic continuation
                // throws without touching the database.
                if (N3.p_2.v(continuation, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val database: WorkDatabase = workManager.e
                val configuration = workManager.d
                // Both calls run in one transaction, which is marked successful only if neither
                // throws; endTransaction in the finally block then commits or rolls back
                // accordingly.
                database.beginTransaction()
                val needsScheduling: Boolean
                try {
                    V3.h_2.b(database, configuration, continuation)
                    needsScheduling = V3.b_2.a(continuation)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs only after the transaction has ended, and only when V3.b_2.a
                // returned true.
                if (needsScheduling) {
                    N3.i_2.b(configuration, workManager.e, workManager.g)
                }
                return Unit
            }
            16 -> {
                val workManager = ranges as N3.w_2
                val database: WorkDatabase = workManager.e
                val context = workManager.c
                // On API 34 and above, cancelAll also runs on the object that P3.a_2.b returns,
                // before the job scheduler is cleared.
                if (Build.VERSION.SDK_INT >= 34) {
                    P3.a_2.b(context).cancelAll()
                }
                // Cancel every job this app still has pending in the system scheduler
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = P3.c_2.e(context, jobScheduler)
                // A null or empty list skips cancellation; otherwise each pending job is cancelled
                // by its id.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs as ArrayList<JobInfo>) {
                        P3.c_2.a(jobScheduler, info.id)
                    }
                }
                (performBlocking(database.y().a, false, true, U3.v_2(4)) as Number).toInt()
                // The preceding performBlocking call runs its block on the database in a writable
                // transaction and blocks this thread; its Int result is discarded. Scheduling then
                // reruns with the same arguments used after an enqueue.
                N3.i_2.b(workManager.d, database, workManager.g)
                return Unit
            }
            17 -> {
                val holder = ranges as O0.b_2
                val saver = holder.a
                // Throws IllegalArgumentException when holder.d was never set, so saver.a never
                // receives null.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")
                return saver.a(holder, value)
            }
            18 -> {
                val registry = ranges as O0.j_2
                val bundle = bundleOf()
                registry.b.c(bundle)
                // Returns null instead of an empty bundle when nothing was written.
                return if (!bundle.isEmpty) bundle else null
            }
            19 -> {
                val observer = ranges as P0.u_2
                // The whole pass repeats for as long as observer.b() returns true after it.
                do {
                    synchronized(observer.h) {
                        // The observer.b flag blocks re-entry: a nested call made from onChanged
                        // finds the flag set and skips the pass. The finally block clears it even
                        // when a callback throws.
                        if (!observer.b) {
                            observer.b = true
                            try {
                                val scopeMaps = observer.g as G0.e_2
                                val content = scopeMaps.a
                                val size = scopeMaps.c
                                var i = 0
                                // Only the first size entries of scopeMaps.a are visited; the
                                // backing array may be longer.
                                while (i < size) {
                                    val scopeMap = content[i] as P0.t
                                    val invalidated = scopeMap.g
                                    val onChanged = scopeMap.a
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // Visit each occupied slot of this metadata group
                                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 for every group before lastIndex and 7
                                                // for the last one. For group 3 with lastIndex 3,
                                                // 0.inv() ushr 31 is 1, giving 7. For group 1, (1 -
                                                // 3).inv() is 1, ushr 31 is 0, giving 8.
                                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    if ((slot and 0xffL) < 128L) {
                                                        // Byte j of group g maps to element index g*8+j, so
                                                        // group 2, byte 3 is index 19; each byte is shifted
                                                        // off after its check.
                                                        val index = (group shl 3) + j
                                                        onChanged.invoke(elements[index])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // A last group with fewer than 8 bytes ends the walk
                                                // right after it is processed.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            // A group skipped by the check above still ends the
                                            // walk here when it is the last one.
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Runs for every scope map once its walk finishes, including a
                                    // map with no metadata groups.
                                    invalidated.b()
                                    i++
                                }
                            } finally {
                                // Clearing the flag in the finally block lets a later pass, or the
                                // next loop iteration, run again.
                                observer.b = false
                            }
                        }
                    }
                } while (observer.b())
                return Unit
            }
            20 -> {
                (ranges as PremiumPlanInfoActivity).onBackPressedDispatcher.d()
                return Unit
            }
            21 -> {
                val viewModel = (ranges as ActivationFragment).viewModel
                // Launches only while the step is INTRODUCE; in any other step the call does
                // nothing. The coroutine is tied to viewModelScope.
                if (viewModel.state.step.value == ActivationState.INTRODUCE) {
                    viewModel.viewModelScope.launch(block = ActivationCoroutine(viewModel, null, 1))
                }
                return Unit
            }
            22 -> {
                (ranges as androidx.lifecycle.g_2).m = null
                return Unit
            }
            23 -> {
                // Each call produces a new LiveData.
                return (ranges as q0_2).asLiveData()
            }
            24 -> {
                val fragment = ranges as ExportProgressFragment
                // The negative button has no listener, so it only closes the dialog; the positive
                // button forwards to DispatchingClickListener with opcode 5 on the same fragment.
                j.j_2(fragment.requireContext())
                    .setMessage(2132017726).setNegativeButton(2132017679, null)
                    .setPositiveButton(2132017754, DispatchingClickListener(fragment, 5)).show()
                return Unit
            }
            25 -> {
                val closeRequested = (ranges as ExportTxtPreviewFragment).closeRequested
                closeRequested.l(null, true)
                return Unit
            }
            // In this branch and the three after it, requireActivity throws IllegalStateException
            // when the fragment is not attached. Any unlisted opcode reaches the final
            // SearchResultOverviewFragment branch.
            26 -> return (ranges as FolderSearchResultFragment).requireActivity()
            27 -> return (ranges as OcrTextSearchResultFragment).requireActivity()
            28 -> return (ranges as SearchKeywordHistoryFragment).requireActivity()
            else -> return (ranges as SearchResultOverviewFragment).requireActivity()
        }
    }
}
