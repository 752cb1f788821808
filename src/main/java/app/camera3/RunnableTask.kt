/*
 * Defers one of many small jobs behind a single Runnable type: the creator picks a job by the
 * integer kind and passes up to two values, target and argument, which run() casts to the types
 * that job expects. No state is shared between instances; each run uses only its own three fields.
 * Most jobs hand the target to a method on the argument, or the reverse, while some finish a
 * TaskCompletionSource or count down a CountDownLatch so another thread waiting on them can go on.
 * A wrong type for a given kind fails with a ClassCastException, and a null value meant for a `!!`
 * fails with a NullPointerException.
 */
package app.camera3

import android.content.Context
import android.database.SQLException
import android.view.KeyEvent
import app.bookshelf.BookTarget
import app.databinding.IndexedItemBinding
import app.export.KeyAction
import model.Book
import app.prefs.AppPrefs
import app.tracking.Sender
import app.translate.SuggestionScanTask
import app.ui.adapter.ProgressItemHolder
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity
import com.valnotix.elvedex.translate.FindSuggestion
import com.valnotix.elvedex.translate.TranslateFinder
import io.channel.libs.youtube.player.PlayerConstants
import io.channel.libs.youtube.player.YouTubePlayerBridge
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small deferred tasks; [kind] picks the task, [target] and [argument]
 * are the values it works on.
 */
class RunnableTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    /**
     * Any kind outside 0 to 28, negative numbers included, falls through to the last branch, which
     * writes the argument into the feedback activity's message text.
     */
    override fun run() {
        when (kind) {
            0 -> (target as i5.o_2?)!!.let { source ->
                (argument as J.Y_2?)!!.let { consumer ->
                    consumer.g(source)
                }
            }

            // Clears the owner's state under a lock, then stops its executor and its f, and only
            // then completes the completer with null, so a caller waiting on the completer sees
            // everything already torn down.
            1 -> {
                val owner = target as D.t
                val completer = argument as S1.i_2?
                val state = owner.g
                val repository = state.b
                // All four collections are cleared and g is reset inside one synchronized block,
                // so other code that takes the same lock never sees a partly cleared state.
                synchronized(repository.a) {
                    repository.c.clear()
                    repository.d.clear()
                    repository.f.clear()
                    repository.e.clear()
                    repository.g = 0
                }
                state.j.g()
                // The executor shutdown and the quit happen only when f is set; with f null, only
                // the clearing above and the completion below run.
                if (owner.f != null) {
                    val executor = owner.d
                    if (executor is D.o_2) {
                        val lock = executor.a
                        synchronized(lock) {
                            // The isShutdown check is made under the executor's own lock, so two
                            // runs cannot both call shutdown on it.
                            if (!executor.b.isShutdown) {
                                executor.b.shutdown()
                            }
                        }
                    }
                    owner.f.quit()
                }
                completer!!.b(null)
            }

            // The argument may be null, in which case only the first value gets k(); when both are
            // given, first runs before second.
            2 -> (target as D.l0_2?)!!.let { first ->
                (argument as D.l0_2?).let { second ->
                    first.k()
                    second?.k()
                }
            }

            3 -> (target as D.e0_2?)!!.let { source ->
                (argument as J.Y_2?)!!.let { consumer ->
                    consumer.g(source)
                }
            }

            4 -> (target as D.h0_2?)!!.i(argument as D.v0_2?)

            // Whether a() returns or throws, the TaskCompletionSource is always completed, either
            // with the result or with the exception, so a Task waiting on it is never left
            // pending.
            5 -> (target as FirebaseMessaging?)!!.let { messaging ->
                (argument as TaskCompletionSource<Any?>?)!!.let { taskCompletionSource ->
                    try {
                        taskCompletionSource.setResult(messaging.a())
                    } catch (exception: Exception) {
                        taskCompletionSource.setException(exception)
                    }
                }
            }

            // Same pattern as kind 5, for a different source: the outcome of a(), value or
            // exception, settles the TaskCompletionSource.
            6 -> (target as F9.p_2?)!!.let { source ->
                (argument as TaskCompletionSource<Any?>?)!!.let { taskCompletionSource ->
                    try {
                        taskCompletionSource.setResult(source.a())
                    } catch (exception: Exception) {
                        taskCompletionSource.setException(exception)
                    }
                }
            }

            // Shows the migration's error screen: the error goes into the binding, and the title,
            // icon, button and motion transition switch to their resource values before the
            // transition is started.
            7 -> {
                val ssgMigrationActivity: SSGMigrationActivity = target as SSGMigrationActivity
                val error = argument as Throwable?
                val binding = ssgMigrationActivity.binding
                binding.setError(error)
                binding.titleView.setText(2132019016)
                binding.iconView.setImageResource(2131231746)
                binding.buttonView.setText(2132019013)
                binding.motionLayout.setTransition(2131363625)
                binding.motionLayout.A()
                // The activity result 1001 is set after the views change, so whatever receives the
                // result runs only after the error screen is already in place.
                ssgMigrationActivity.setResult(1001)
            }

            // Kinds 8 to 12 each forward one player event from the bridge, as a state, quality,
            // rate, string or error, to a matching static method on YouTubePlayerBridge.
            8 -> YouTubePlayerBridge.d(
                target as YouTubePlayerBridge,
                argument as PlayerConstants.PlayerState
            )

            9 -> YouTubePlayerBridge.e(
                target as YouTubePlayerBridge,
                argument as PlayerConstants.PlaybackQuality
            )

            10 -> YouTubePlayerBridge.b(
                target as YouTubePlayerBridge,
                argument as PlayerConstants.PlaybackRate
            )

            11 -> YouTubePlayerBridge.j(target as YouTubePlayerBridge, argument as String)

            12 -> YouTubePlayerBridge.f(
                target as YouTubePlayerBridge,
                argument as PlayerConstants.PlayerError
            )

            13 -> (target as String?)!!.let { str ->
                (argument as String?)!!.let { buttonText ->
                    Sender.send(str, buttonText)
                }
            }

            // Passes the storeHolder's request, built with the HIGHEST value, to g with 1; an
            // SQLException from either step is dropped so that the latch still counts down.
            14 -> (target as I8.d_2?)!!.let { storeHolder ->
                (argument as CountDownLatch?).let { countDownLatch ->
                    try {
                        val request = storeHolder.h.a.b(m6.e_2.HIGHEST)
                        p6.r_2.a().d.g(request, 1)
                    } catch (unused: SQLException) {
                    }
                    // The thread waiting on this latch goes on once the work above is done or has
                    // failed with an SQLException.
                    countDownLatch!!.countDown()
                }
            }

            15 -> (target as CameraActivity?)!!.let { cameraActivity ->
                (argument as String?)!!.let { str ->
                    cameraActivity.onTextResult(str, false)
                }
            }

            // The key code is turned into an action, for example 24 gives VOLUME_UP and 66 gives
            // ENTER; any other code, or a null event, leaves keyAction null.
            16 -> (target as CameraActivity?)!!.let { cameraActivity ->
                cameraActivity.keyAction = (argument as KeyEvent?)?.keyCode?.let {
                    when (it) {
                        24 -> KeyAction.VOLUME_UP
                        25 -> KeyAction.VOLUME_DOWN
                        27 -> KeyAction.CAMERA
                        66 -> KeyAction.ENTER
                        else -> null
                    }
                }
                // handleKeyAction runs even when keyAction is null, so it must cope with a key
                // that has no mapping.
                cameraActivity.handleKeyAction()
            }

            // Switches the camera to the chosen book: the id is saved first, recent scanned page
            // ids are cleared before the new BookTarget is set, and onBookSelected is called last.
            17 -> (target as Book?)!!.let { book ->
                (argument as CameraActivity?)!!.let { cameraActivity ->
                    AppPrefs.saveBookId(book.id)
                    cameraActivity.bookState?.let { it.mutableState.k(book) }
                    cameraActivity.cameraViewModel.clearRecentScannedPageIds()
                    cameraActivity.cameraViewModel.setTarget(BookTarget(book))
                    cameraActivity.onBookSelected(book.id)
                }
            }

            18 -> (target as J.B_2?)!!.let { source ->
                (argument as androidx.lifecycle.P?).let { observer ->
                    source.d().b().j(observer)
                }
            }

            19 -> (target as J.z_2?)!!.let { source ->
                (argument as J.C_2?).let { value ->
                    source.b().f(value)
                }
            }

            // Removes one observer under the registry's lock; removing the last one ends the
            // registration.
            20 -> (target as J.I_2?)!!.let { registry ->
                (argument as J.B_2?).let { observer ->
                    synchronized(registry.a) {
                        registry.c.remove(observer)
                        // On the last removal, e is called with null before e and d are cleared,
                        // so a later run that finds the set empty again does not call e twice.
                        if (registry.c.isEmpty()) {
                            registry.e.b(null)
                            registry.e = null
                            registry.d = null
                        }
                    }
                }
            }

            // Waits for the surface's termination future; on success it reports the decremented
            // count from n and the current value of m.
            21 -> (target as J.Q_2?)!!.let { deferrableSurface ->
                (argument as String?).let { str ->
                    try {
                        // get() blocks until that future finishes, and a failure there, or in the
                        // e call that follows, moves on to the catch branch.
                        deferrableSurface.e.get()
                        deferrableSurface.e(
                            J.Q_2.n.decrementAndGet(),
                            J.Q_2.m.get(),
                            "Surface terminated"
                        )
                    } catch (exception: Exception) {
                        // The failure is logged with the stack trace text passed in as the
                        // argument before the exception is thrown.
                        Xj.c_2.d(
                            "DeferrableSurface",
                            ("Unexpected surface termination for " + deferrableSurface) + "\nStack Trace:\n" + str
                        )
                        synchronized(deferrableSurface.a) {
                            val format = java.lang.String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrableSurface,
                                deferrableSurface.c,
                                deferrableSurface.b
                            )
                            // The message shows the surface and its c and b values, read under the
                            // surface's lock so that they match, and it keeps the original
                            // exception as the cause.
                            throw IllegalArgumentException(format, exception)
                        }
                    }
                }
            }

            // The entry's key must be a J.i0_2, and the state's a is passed to it; a null state
            // fails at the `!!`.
            22 -> (target as Map.Entry<*, *>?)!!.let { entry ->
                (argument as J.d0_2?).let { resultState ->
                    (entry.key as J.i0_2).let { resultKey ->
                        resultKey.a(resultState!!.a)
                    }
                }
            }

            // Reads the current value of the LiveData and calls the listener only when that value
            // is not null.
            23 -> (target as s9.f_2?)!!.let { observable ->
                (argument as Y.d_2?).let { resultListener ->
                    ((observable.b as androidx.lifecycle.MutableLiveData<*>).value as J.d0_2?).let { resultState ->
                        resultState?.let {
                            resultListener!!.a(it.a)
                        }
                    }
                }
            }

            // Opens the shared preferences file at most once: it is only done while a is still
            // null and a context is given, using mode 0, which is Context.MODE_PRIVATE.
            24 -> (target as J9.w_2?)!!.let { preferenceStore ->
                (argument as Context?).let { context ->
                    if (preferenceStore.a == null && context != null) {
                        preferenceStore.a = context.getSharedPreferences(
                            "FirebasePerfSharedPrefs", 0
                        )
                    }
                }
            }

            // The holder's binding must be an IndexedItemBinding; a null text empties the label.
            25 -> (target as ProgressItemHolder?)!!.let { progressItemHolder ->
                (argument as CharSequence?).let { charSequence ->
                    (progressItemHolder.binding as IndexedItemBinding).labelView.text =
                        charSequence
                }
            }

            // Puts the found suggestions, which may be null, into the finder and calls invalidate
            // so that the view draws again with them.
            26 -> (target as SuggestionScanTask?)!!.let { suggestionScanTask ->
                (argument as ArrayList<FindSuggestion?>?).let { arrayList ->
                    val translateFinder = suggestionScanTask.target as TranslateFinder
                    translateFinder.results = arrayList
                    translateFinder.invalidate()
                }
            }

            27 -> K.g_2.m(target as K.g_2, argument as androidx.lifecycle.LiveData)
            // The finally block counts the latch down even when run throws, so the thread waiting
            // on it is never left blocked; the exception itself still goes up to the caller.
            28 -> (target as com.valnotix.elvedex.cleanup.PaperReleaseTask?)!!.let { dispatchRunnable ->
                (argument as CountDownLatch?).let { countDownLatch ->
                    try {
                        dispatchRunnable.run()
                    } finally {
                        countDownLatch!!.countDown()
                    }
                }
            }
            else -> (target as FeedbackMainActivity?)!!.let { activity ->
                (argument as String?).let { text ->
                    activity.binding.messageText.text = text
                }
            }
        }
    }
}
