/*
 * Packs many small deferred actions into one Runnable type. The constructor stores a target and an
 * integer kind, and run() casts target to the type that kind expects and performs one action on
 * it. A target of the wrong type makes the cast throw. Most branches forward to a single method.
 * The larger ones stop a session, dispatch pending actions, emit content-capture disappear and
 * appear events, or send process-wide pause and stop lifecycle events.
 */
package app.ui4

import actions.ActionHolder
import android.content.Intent
import android.os.Trace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import animation.AnimationHolder
import animation.LottieDrawable
import app.dispatch2.DispatchController
import app.dispatch2.ResettableView
import app.onboarding.ui.PreviewFragment
import app.premium3.ExportState
import banner.BannerState
import binding.BannerHolder
import camera.CaptureHolder
import camera.PhotoCallback
import capture.PendingAction
import capture.SessionHandle
import capture.TaskManagerDiscrete
import com.adjust.sdk.ActivityHandler
import com.google.android.material.textfield.TextInputLayout
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ExportFinishFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import com.valnotix.elvedex.cleanup.system.Paper
import com.dordavel.channel.plugin.android.view.integrations.instagram.InstagramView
import config.ConfigMap
import contentcapture.AppearEvent
import contentcapture.ContentCaptureTracker
import contentcapture.EventType
import io.Streams
import java.io.ByteArrayInputStream
import progress.ProgressHolder
import refresh.Refresher
import registry.Entry
import registry.Key
import registry.Registry
import session.ProgressBaseBinding
import session.Session
import state.Pending
import sync.Sync
import tasks.CancelRunnable
import text.span.MutationBatch

// Runnable shared by several owners; kind selects the action run on target.
public class DispatchRunnable(target: Any?, kind: Int) : Runnable {

    /**
     * Both fields are read-only, so one instance performs the same action on every run.
     */
    @JvmField
    val target: Any? = target
    @JvmField
    val kind: Int = kind

    override fun run() {
        when (this.kind) {
            0 -> {
                (target as TextInputLayout).d.requestLayout()
            }
            1 -> {
                (target as SessionHandle).close()
            }
            2 -> {
                // isRunning is raised before process() runs, so process() already sees the flag
                // set.
                val discrete = target as TaskManagerDiscrete
                discrete.isRunning = true
                discrete.process()
            }
            3 -> {
                // A null pending-action map does nothing. Otherwise every value is dispatched in
                // the map's iteration order, and a value that is not a PendingAction makes the
                // cast throw.
                val actions = (target as ActionHolder).pendingActions
                if (actions != null) {
                    (actions as ConfigMap).values.iterator().forEach { action -> (action as PendingAction).dispatch() }
                }
            }
            4 -> {
                (target as PreviewFragment).startPostponedEnterTransition()
            }
            5 -> {
                val activeSession = target as Session
                val handle = activeSession.handle
                // The handle is stopped only when its state is neither completed nor stopped, so a
                // second run does not stop it again. The callback is cleared in every case,
                // including a null handle.
                if (handle != null) {
                    val state = handle.state as ResettableView
                    if (!state.completed) {
                        if (!state.stopped) {
                            handle.stop()
                        }
                    }
                }
                activeSession.callback = null
            }
            6 -> {
                val owner = (target as ProgressBaseBinding).owner
                // The cancel work is posted to the owner's executor instead of running here, so it
                // runs later through that executor.
                owner.executor.post(CancelRunnable(owner, 28))
            }
            7 -> {
                val target = target as Pending
                // ready is set first, so process() runs with the flag already true.
                target.ready = true
                target.process()
            }
            8 -> {
                // Same dispatch as kind 3, reading the pending actions from a MutationBatch.
                val actions = (target as MutationBatch).pendingActions
                if (actions != null) {
                    (actions as ConfigMap).values.iterator().forEach { action -> (action as PendingAction).dispatch() }
                }
            }
            9 -> {
                val contentCaptureTracker = target as ContentCaptureTracker
                // Nothing happens while the tracker is disabled, and checkPending then keeps its
                // value.
                val enabled = contentCaptureTracker.isEnabled()
                val hostView = contentCaptureTracker.view
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    // The outer trace section wraps every step below and is closed in finally,
                    // even when a step throws.
                    try {
                        hostView.layoutNow(true)
                        val previousNodes = contentCaptureTracker.previousNodes
                        val elements = previousNodes.b
                        val metadata = previousNodes.a
                        // length is the index of the last metadata group scanned. With 4 metadata
                        // words, length is 2 and i runs 0, 1, 2; a size below 2 skips the scan.
                        val length = metadata.size - 2
                        if (length >= 0) {
                            var i = 0
                            // Scan the metadata groups; a byte below 0x80 marks an occupied slot.
                            while (true) {
                                var j = metadata[i]
                                // Groups that fail this test hold no occupied slot and are
                                // skipped; every other group is walked slot by slot.
                                if ((((j.inv() shl 7) and j) and -9187201950435737472L) != -9187201950435737472L) {
                                    // slotCount is 8 for every group before the last and 7 for the
                                    // last. With length 2 and i = 1, (i - length).inv() is 0 and
                                    // the shift gives 0. With i = 2 it is -1, whose top bit shifts
                                    // down to 1.
                                    val slotCount = 8 - ((i - length).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        if ((j and 0xFFL) < 128L) {
                                            // Each group covers 8 element slots, so slot s of
                                            // group i is elements[i * 8 + s].
                                            val id = elements[(i shl 3) + slot]
                                            // An id from the previous set that fails the test on
                                            // currentNodes() gets a VIEW_DISAPPEAR event stamped
                                            // with the tracker's timestamp. The update channel is
                                            // offered Unit once per such event.
                                            if (!contentCaptureTracker
                                                    .currentNodes()
                                                    .a(id)
                                            ) {
                                                contentCaptureTracker.pendingEvents.add(
                                                    AppearEvent(
                                                        id,
                                                        contentCaptureTracker.timestamp,
                                                        EventType.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                contentCaptureTracker.updateChannel.offer(Unit)
                                            }
                                        }
                                        // Shifting by 8 brings the next slot's byte into the low
                                        // bits for the check above.
                                        j = j shr 8
                                    }
                                    // Only the last group has fewer than 8 slots, so the scan ends
                                    // after it.
                                    if (slotCount != 8) break
                                }
                                if (i == length) {
                                    break
                                }
                                i++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // Appear events are computed from the root semantics node against
                            // lastSnapshot, inside their own nested trace section.
                            contentCaptureTracker.sendAppearEvents(
                                hostView.getSemanticsOwner().rootNode(),
                                contentCaptureTracker.lastSnapshot
                            )
                        } finally {
                            Trace.endSection()
                        }
                        // The current nodes become the stored set only after both passes, so the
                        // disappear scan always compares against the previous run. checkPending is
                        // cleared last.
                        contentCaptureTracker.updateNodes(contentCaptureTracker.currentNodes())
                        contentCaptureTracker.notifyChanges()
                        contentCaptureTracker.checkPending = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            10 -> {
                (target as PhotoCallback?)?.onShutter()
            }
            11 -> {
                (target as CaptureHolder).controller.update()
            }
            12 -> {
                val progressHolder = target as ProgressHolder
                // Resets shownAt and hides both views; 8 is View.GONE.
                progressHolder.shownAt = 0L
                progressHolder.progressView.visibility = 8
                progressHolder.labelView.visibility = 8
            }
            13 -> {
                val dispatchController = target as DispatchController
                dispatchController.prepare()
                val registry = dispatchController.registry as Registry
                val hashSet = dispatchController.selectedKeys as HashSet<Key>?
                synchronized(registry.lock) {
                    val keys = if (hashSet == null) registry.entries.keys else hashSet
                    keys.iterator().forEach { key ->
                        if (registry.entries.containsKey(key)) {
                            registry.dispatch(registry.entries.get(key) as Entry)
                        }
                    }
                }
            }
            14 -> {
                ((target as BannerState).holder as BannerHolder).bannerView.visibility = 0
            }
            15 -> {
                (target as Refresher).refresh()
            }
            16 -> {
                Streams.closeStream(target as ByteArrayInputStream)
            }
            17 -> {
                val lottieDrawable = target as LottieDrawable
                // The progress update runs while holding progressSemaphore, which is released in
                // finally. Nothing happens when there is no composition layer.
                val semaphore2 = lottieDrawable.progressSemaphore
                val layer = lottieDrawable.compositionLayer
                if (layer != null) {
                    try {
                        semaphore2.acquire()
                        layer.setProgress(lottieDrawable.animator.progressValue())
                    } catch (e: InterruptedException) {
                    } finally {
                        semaphore2.release()
                    }
                }
            }
            18 -> {
                (target as AnimationHolder).start()
            }
            19 -> {
                (target as Sync).sync()
            }
            20 -> {
                val lifecycleCounter = target as ProcessLifecycleOwner
                val lifecycleRegistry = lifecycleCounter.registry
                // Each event is sent only when its counter is zero: ON_PAUSE when nothing is
                // resumed, then ON_STOP only if nothing is started and a pause has been sent. For
                // example, resumedCounter 0 and startedCounter 1 sends only ON_PAUSE; both at 0
                // sends ON_PAUSE and then ON_STOP.
                if (lifecycleCounter.resumedCounter == 0) {
                    lifecycleCounter.pauseSent = true
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleCounter.startedCounter == 0 && lifecycleCounter.pauseSent) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleCounter.stopSent = true
                }
            }
            21 -> {
                (target as BooksFragment).booksAdapter.notifyDataSetChanged()
            }
            22 -> {
                val exportFinishFragment = target as ExportFinishFragment
                exportFinishFragment.analytics().logEvent(ExportState.OPEN_FILE, *emptyArray())
                // Opens the exported file through a chooser titled from exportfinish_menu_title.
                // The VIEW intent carries the output URI and the export type's MIME type, and flag
                // 1 grants read permission on that URI. The open event is logged before the
                // chooser starts.
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(
                    exportFinishFragment.outputUri,
                    exportFinishFragment.exportType.mimeType
                )
                intent.addFlags(1)
                exportFinishFragment.startActivity(
                    Intent.createChooser(
                        intent,
                        exportFinishFragment.getString(R.string.exportfinish_menu_title)
                    )
                )
            }
            23 -> {
                (target as ImageTextPageListDialog).refreshPages()
            }
            24 -> {
                val fragment = target as TextScrollViewFragment
                // Only the item at currentPosition is rebound.
                fragment.adapter.notifyItemChanged(fragment.currentPosition)
            }
            25 -> {
                (target as Paper).listener.onUpdate()
            }
            26 -> {
                ActivityHandler.b(target as ActivityHandler)
            }
            27 -> {
                (target as com.google.android.material.timepicker.e_2).i()
            }
            28 -> {
                val holder = target as com.google.firebase.storage.o_2
                try {
                    holder.j()
                } finally {
                    holder.a()
                }
            }
            else -> {
                // Every kind not matched above lands here, including negative values and values
                // above 28.
                InstagramView.f(target as InstagramView)
            }
        }
    }
}
