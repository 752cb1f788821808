/*
 * Runs one of many unrelated small jobs, chosen by taskId, against a target that each branch casts
 * to the type it expects, so an id paired with the wrong kind of target fails with a cast error
 * when run. The jobs range from completing or cancelling futures and starting animators to
 * draining a request queue, writing a string list to SharedPreferences, applying queued keyboard
 * commands, scanning a view tree, re-stacking overlay windows, settling a side sheet and loading
 * emoji font metadata. The queue, preference and font jobs lock an object of the target while they
 * work.
 */
package app.animation

import android.app.Activity
import android.content.SharedPreferences
import android.os.Process
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import app.auth.view.AppLog
import app.coroutines2.Cancellable

import com.adjust.sdk.Adjust
import com.google.android.material.sidesheet.SideSheetBehavior
import com.valnotix.livedewarp.Application
import com.valnotix.livedewarp.system.migration.LegacyMigration
import com.valnotix.elvedex.ssg.SSGMigrationActivity
import com.valnotix.elvedex.translate.TranslateController
import com.valnotix.elvedex.translate.TranslateFinder

import anim.DelayedAnimationView
import common.BufferUtils
import common.PendingResult
import common.Results
import control.CompleterHolder
import app.crash.CrashTracker
import emoji.MetadataReader
import endicon.DropdownEndIcon
import endicon.EndIconToggle
import events.EventListeners
import events.ViewHierarchy
import events.ViewScanTask
import filters.ViewFilters
import fonts.FontMetadataLoader
import futures.CompletableTask
import futures.Completer
import holders.ControllerHolder
import inputs.KeyboardController
import app.util3.AppUtils2
import lazyinit.LazyValue
import prefs.PreferenceQueue
import sheets.StateSettler
import softkeyboard.KeyboardToggle
import app.translate.SuggestionOverlay
import app.translate.SuggestionScanTask
import support.EmojiMetadata
import support.IntentRequest
import textfield.ControllerRef
import textfield.Processor
import textfield.RequestQueue
import textinput.KeyboardCommand
import textinput.TextInputSession
import trace.TraceNames
import transitions.StateWatcher
import transitions.TransitionView
import typeface.TypefaceFactory
import app.util.AppUtils
import widgets.Refreshable
import windows.ViewUtils

import io.channel.libs.youtube.ui.views.YouTubePlayerSeekBar

import java.util.ArrayDeque
import java.util.concurrent.ScheduledFuture

import kotlin.NoWhenBranchMatchedException

/**
 * The target may be null only for taskId 25, whose cast is nullable; the other ids fail on a null
 * target.
 */
class TaskRunnable(
    private val target: Any?,
    private val taskId: Int
) : Runnable {

    /**
     * Fetches the font, builds a typeface and reads emoji metadata from the mapped font file, then
     * passes the result to the loader's callback through onLoaded. A non-zero result code, a
     * missing file or typeface, or any other throwable goes to onFailed instead, and cleanUp runs
     * after either callback.
     */
    private fun loadEmojiFont() {
        val loader = target as FontMetadataLoader
        synchronized(loader.lock) {
            // With no callback registered, nothing is fetched and cleanUp is not called.
            if (loader.callback == null) return
        }

        try {
            val fontInfo = loader.fetchFont()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {
                }
            }
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Trace sections nest: the inner createFromFontInfo and MetadataRepo.create sections
            // close in their own finally blocks before the outer buildTypeface section closes, so
            // every begin is paired with an end even when a step throws.
            val metadata = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontInfo)
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = BufferUtils.mapFile(loader.context, fontInfo.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback field is read again here under the lock rather than reused from the
            // early check.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(metadata)
            }
            loader.cleanUp()
        } catch (th: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(th)
            }
            loader.cleanUp()
        }
    }

    override fun run() {
        // Ids 0 to 28 have their own branches; any other id, negative ones included, treats the
        // target as a DropdownEndIcon.
        when (taskId) {
            0 -> BillingReflector.update(target as BillingReflector)
            1 -> {
                val holder = target as CompleterHolder
                // Null when there is nothing to complete, for example after an earlier run cleared
                // it, so a repeated run does nothing.
                val completer = holder.completer as Completer?
                if (completer != null) {
                    completer.complete(null)
                    holder.completer = null
                }
            }
            2 -> {
                val runnable = target as Runnable
                // Lower values mean higher priority on Android; the raised priority stays on this
                // thread after the runnable returns.
                Process.setThreadPriority(-3)
                runnable.run()
            }
            3 -> {
                val queue = target as RequestQueue
                // Clearing scheduledTask and taking the one pending request happen in the same
                // critical section as processing it.
                synchronized(queue.lock) {
                    queue.scheduledTask = null
                    val request = queue.pendingRequest
                    if (request != null) {
                        queue.pendingRequest = null
                        queue.process(request)
                    }
                }
            }
            4 -> (target as Processor).process()
            5 -> {
                val queue = target as PreferenceQueue
                // Holds the deque's own monitor while joining every item, each followed by the
                // separator, and commits synchronously under one key. Example: items a and b with
                // separator ',' store "a,b,".
                synchronized(queue.items as ArrayDeque<*>) {
                    val editor = (queue.preferences as SharedPreferences).edit()
                    val key = queue.key as String
                    val builder = StringBuilder()
                    for (s in queue.items as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(queue.separator as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            6 -> {
                val request = target as IntentRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${request.intent.action} finishing.")
                request.taskSource.trySetResult(null)
            }
            7 -> {
                val activity = target as SSGMigrationActivity
                // Sets the migration texts and the motion layout transition from resource ids,
                // calls A on the layout, and sets result -1, which is Activity.RESULT_OK.
                activity.binding.titleText.setText(2132019012)
                activity.binding.messageText.setText(2132019011)
                activity.binding.motionLayout.setTransition(2131363629)
                activity.binding.motionLayout.A()
                activity.setResult(-1)
            }
            8 -> {
                val session = target as TextInputSession
                val keyboard = session.keyboard
                // Cleared before any early return, so the session no longer records this task as
                // pending.
                session.pendingTask = null
                val commands = session.commands
                val view = session.view
                // When another text editor holds focus, the queue is discarded without any restart
                // or show/hide.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                val content = commands.content
                val size = commands.size
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Ordinal 0 sets both flags true and ordinal 1 sets both false; ordinals 2 and 3
                // change only showKeyboard, and only while restartInput is not false. Example:
                // ordinal 1 followed by 2 or 3 leaves both flags false, so the later command is
                // ignored.
                for (i in 0 until size) {
                    val command = content[i] as KeyboardCommand
                    when (command.ordinal) {
                        0 -> {
                            restartInput = true
                            showKeyboard = restartInput
                        }
                        1 -> {
                            restartInput = false
                            showKeyboard = restartInput
                        }
                        2, 3 -> if (restartInput != false) {
                            showKeyboard = command == KeyboardCommand.ShowKeyboard
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                commands.clear()
                // A restart from ordinal 0 happens before show/hide and one from ordinal 1 after
                // it; with only ordinals 2 or 3 queued, input is not restarted.
                if (restartInput == true) {
                    ((keyboard.inputMethodManager as LazyValue).value as InputMethodManager).restartInput(keyboard.view as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((keyboard.toggleHolder as ControllerHolder).controller as KeyboardToggle).show()
                    } else {
                        ((keyboard.toggleHolder as ControllerHolder).controller as KeyboardToggle).hide()
                    }
                }
                if (restartInput == false) {
                    ((keyboard.inputMethodManager as LazyValue).value as InputMethodManager).restartInput(keyboard.view as View)
                }
            }
            9 -> {
                val application = target as Application
                try {
                    // Any Exception from reading or passing the push token is swallowed.
                    Adjust.setPushToken(AppLog.getPushToken(), application)
                } catch (unused: Exception) {
                }
            }
            10 -> YouTubePlayerSeekBar.a(target as YouTubePlayerSeekBar)
            11 -> {
                (target as ControllerRef).keyboardController as KeyboardController
            }
            12 -> (target as PendingWork).finish()
            13 -> {
                val task = target as ViewScanTask
                // Skipped once CrashTracker has recorded a crash for ViewScanTask; a thrown
                // Exception is ignored, while any other Throwable marks the class as crashed so
                // later runs skip the scan. Views that pass the filter and carry 1 to 300
                // characters of text get listeners attached with the activity's local class name.
                if (!CrashTracker.isCrashed(ViewScanTask::class.java)) {
                    try {
                        val activityRef = task.activityRef
                        val rootView = AppUtils.getRootView2(activityRef.get() as Activity?)
                        // The weak reference is read twice, and both reads must yield an activity
                        // for the scan to run.
                        val activity = activityRef.get() as Activity?
                        if (rootView != null && activity != null) {
                            for (view in ViewHierarchy.collectViews(rootView) as ArrayList<View>) {
                                if (ViewFilters.shouldSkip(view)) {
                                    continue
                                }
                                val text = ViewHierarchy.getText(view)
                                if (text.length > 0 && text.length <= 300) {
                                    val localClassName = activity.localClassName
                                    EventListeners.attach(view, rootView, localClassName)
                                }
                            }
                        }
                    } catch (unused: Exception) {
                    } catch (th: Throwable) {
                        CrashTracker.markCrashed(ViewScanTask::class.java, th)
                    }
                }
            }
            14 -> {
                val watcher = target as StateWatcher
                if (watcher.view.state == 4 || watcher.view.state == 5) {
                    watcher.view.settle(false)
                }
            }
            15 -> {
                val migration = target as LegacyMigration
                if ((migration.view as TransitionView).state == 10) {
                    (migration.view as TransitionView).reset()
                }
            }
            16 -> (target as CompletableTask).cancel(true)
            17 -> {
                val pending = target as PendingResult
                pending.receiver.accept(Results.wrap(pending.value))
            }
            18 -> {
                val overlay = (target as SuggestionScanTask).overlay as SuggestionOverlay
                val views = ViewUtils.getWindowViews()
                if (views != null) {
                    // Walks window views from the end of the list backwards and stops at the first
                    // translate view or at the first untagged window whose type is 2 to 99, so at
                    // most one re-stack happens per run.
                    for (i in views.size - 1 downTo 0) {
                        val view = views[i] as View
                        if (view is TranslateController || view is TranslateFinder) {
                            return
                        }
                        if (view.getTag(2131363744) == null) {
                            val type = (view.layoutParams as WindowManager.LayoutParams).type
                            if (type >= 2 && type <= 99) {
                                // Re-adds the overlays so they sit above the topmost application window
                                val manager = ViewUtils.getWindowManager(view.context)
                                // Removing and re-adding each root with its current layout params
                                // moves it to the top; a null binding is skipped.
                                val primary = overlay.primaryBinding
                                if (primary != null) {
                                    val root = primary.root
                                    manager.removeView(root)
                                    manager.addView(root, root.layoutParams)
                                }
                                val secondary = overlay.secondaryBinding
                                if (secondary != null) {
                                    val root = secondary.root
                                    manager.removeView(root)
                                    manager.addView(root, root.layoutParams)
                                }
                                return
                            }
                        }
                    }
                }
            }
            19 -> {
                val settler = target as StateSettler
                // The posted flag is cleared on every run. While the drag helper reports it is
                // still settling, settle is requested again with the same target state; otherwise,
                // if h is 2, w is called with that state.
                settler.posted = false
                val behavior = settler.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settler.settle(settler.targetState)
                } else if (behavior.h == 2) {
                    behavior.w(settler.targetState)
                }
            }
            20 -> {
                val animatedView = target as DelayedAnimationView
                animatedView.removeCallbacks(animatedView.pendingRunnable)
                animatedView.animator.start()
            }
            21 -> (target as ViewPropertyAnimator).start()
            // Passing true lets the future interrupt its task if that task is already running.
            22 -> (target as ScheduledFuture<*>).cancel(true)
            23 -> (target as Completer).complete(null)
            24 -> loadEmojiFont()
            25 -> (target as Cancellable?)?.cancel(null)
            26 -> {
                val editText = target as EditText
                editText.selectAll()
                AppUtils2.showKeyboard(editText)
            }
            27 -> (target as Refreshable).refresh()
            28 -> (target as EndIconToggle).setChecked(true)
            else -> {
                val endIcon = target as DropdownEndIcon
                val popupShowing = endIcon.autoCompleteView.isPopupShowing
                endIcon.setChecked(popupShowing)
                endIcon.popupShowing = popupShowing
            }
        }
    }
}
