/*
 * Runs twenty-eight separate suspending bodies through one SuspendLambda subclass: kind, fixed at
 * construction, picks the body in both create and invokeSuspend, and label records which
 * suspension point that body is resuming from. A caller gets a running body either through invoke,
 * which calls create and then starts invokeSuspend with a Unit result, or by handing an instance
 * to code that calls create with a receiver and a completion. create passes p0, p1 and p2 on to a
 * fresh instance, and for receiver-taking kinds it stores the receiver in p0. Locals do not
 * survive a suspension, so any value a body needs after resuming is written to p0 or p1 before
 * label changes. The bodies range from a migration with a success callback and a translation
 * feedback submission to flag-guarded block execution, channel draining and a queue of
 * bringIntoView bounds requests.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.valnotix.livedewarp.system.migration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.InputEvent
import androidx.appcompat.widget.U0_2
import com.google.android.gms.tasks.Task
import com.valnotix.livedewarp.system.Feedback
import com.valnotix.livedewarp.system.FeedbackTask
import com.valnotix.livedewarp.system.QueryCallable
import com.valnotix.livedewarp.system.TaskAwait
import com.valnotix.elvedex.translate.SubmitActivity
import com.valnotix.elvedex.translate.data.Suggestion
import app.premium3.G0_2
import app.premium3.P
import app.tasks3.b0_2
import i0.C0_2
import i0.D0_2
import i0.S_2
import i0.T_2
import i0.k0_2
import i0.m0_2
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import p0.e_2
import Qg.O_2
import Qg.n0_2
import Tg.d0_2
import Tg.e0_2
import Tg.t0_2
import Kb.l0_2
import E0.T0_2
import E0.Z
import E0.i0_2
import E0.p0_2
import f0.f0_2
import f0.j0
import q1.g0_2
import r1.N0
import s0.c0_2
import kotlinx.coroutines.launch

/**
 * Several suspend lambda bodies in one class; [kind] selects the body, [label] is its state,
 * and [p0], [p1], [p2] hold the captured values and the state kept across suspensions.
 */
class MigrationCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the running body. It is 0 on first entry and is set just before each
     * suspending call. In every branch, a label value the body does not expect throws
     * IllegalStateException, which is also what happens when resume comes before invoke.
     */
    @JvmField
    var label: Int = 0

    /**
     * Set once by every constructor. create maps each value from 0 to 26 back to itself and any
     * other value to 27. invokeSuspend runs its final branch for every kind outside 0 to 26, so 27
     * and any other number share one body.
     */
    @JvmField
    val kind: Int

    /**
     * Second captured value. It can change while a body runs: kind 22 overwrites it with its
     * channel iterator so the iterator is still there after each resume.
     */
    @JvmField
    var p1: Any? = null

    /**
     * A val, so it keeps the value passed to the constructor. Bodies only read it, most often as
     * the block, callback or target they finish with.
     */
    @JvmField
    val p2: Any?

    @JvmField
    var p0: Any? = null

    /**
     * Kind 21. p0 stays null here and later receives the receiver scope through create. block runs
     * in that scope, and its outcome or failure completes deferred.
     */
    constructor(
        deferred: Qg.s_2,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 21
        p1 = deferred
        p2 = block
    }

    /**
     * Kind 22 captures only the channel. Once the body starts, p0 and p1 are filled with the
     * channel and its iterator so both are still there after each suspension.
     */
    constructor(channel: Sg.j_2, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 22
        p2 = channel
    }

    /**
     * Kind 5. The holder's b and c fields are read only when the body starts, not here, so the
     * body sees their values as of that moment.
     */
    constructor(
        holder: c5.u_2,
        priority: b0_2,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 5
        p0 = holder
        p1 = priority
        p2 = block
    }

    /**
     * Kind 11. The receiver arrives in p0 through create, and the body then stores it on node.h.
     */
    constructor(
        node: m0_2,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 11
        p1 = node
        p2 = block
    }

    /**
     * General three-value form with an explicit kind. create uses it for kinds 0, 3, 4, 7, 14, 17
     * and 27, which read all three values and take no receiver.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        p0 = first
        p1 = second
        p2 = third
    }

    /**
     * General two-value form that leaves p0 null. Receiver kinds get p0 from create. Kinds 2, 15,
     * 18 and 20 instead use p0 to keep their own state across a suspension.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        p1 = first
        p2 = second
    }

    /**
     * Kind 19. The node, its coordinates and a provider of the requested bounds are read when the
     * body starts, not at construction.
     */
    constructor(
        node: p0.f_2,
        coordinates: g0_2,
        boundsProvider: Function0<*>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 19
        p0 = node
        p1 = coordinates
        p2 = boundsProvider
    }

    /**
     * Kind 12. The block is later called with the scope and an offset derived from position.c.
     */
    constructor(
        block: Function3<Any?, Any?, Any?, Any?>,
        scope: S_2,
        position: k1.r_2,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 12
        p0 = block
        p1 = scope
        p2 = position
    }

    /**
     * Returns a new instance with the same kind and the same p0, p1 and p2 references, with label
     * back at 0. This lets one instance serve as a template that is started many times. The
     * receiver value is used only by the kinds that store it in p0; the others ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion becomes the new instance's completion, so the body's result or failure is
        // delivered to it.
        val next = completion as Continuation<Any?>
        when (kind) {
            0 -> return MigrationCoroutine(p0 as Migrator, p1 as Context, p2 as MigrationCallback, next, 0)
            // Receiver kinds take the new value into p0 and drop the template's p0. The same
            // pattern repeats for kinds 6, 8, 9, 10, 11, 13, 16, 21, 23, 24, 25 and 26.
            1 -> {
                val coroutine = MigrationCoroutine(p1 as f0_2, p2 as Z, next, 1)
                coroutine.p0 = value
                return coroutine
            }
            2 -> return MigrationCoroutine(p1 as P, p2 as Ma.G_2, next, 2)
            3 -> return MigrationCoroutine(p0 as ArrayList<*>, p1 as fb.b_2, p2 as SubmitActivity, next, 3)
            4 -> return MigrationCoroutine(p0 as k0.k, p1 as k0.j_2, p2 as O_2?, next, 4)
            // Kinds 5, 11, 12, 19, 21 and 22 go through their typed constructors, which set kind
            // themselves instead of taking it as an argument.
            5 -> return MigrationCoroutine(p0 as c5.u_2, p1 as b0_2, p2 as Function2<Any?, Any?, Any?>, next)
            6 -> {
                val coroutine = MigrationCoroutine(p1 as i0.m_2, p2 as Function2<Any?, Any?, Any?>, next, 6)
                coroutine.p0 = value
                return coroutine
            }
            7 -> return MigrationCoroutine(p0 as i0.m_2, p1 as b0_2, p2 as Function2<Any?, Any?, Any?>, next, 7)
            8 -> {
                val coroutine = MigrationCoroutine(p1 as i0.o_2, p2 as C0_2, next, 8)
                coroutine.p0 = value
                return coroutine
            }
            9 -> {
                val coroutine = MigrationCoroutine(p1 as i0.G_2, p2 as i0.K_2, next, 9)
                coroutine.p0 = value
                return coroutine
            }
            10 -> {
                val coroutine = MigrationCoroutine(p1 as i0.G_2, p2 as m0_2, next, 10)
                coroutine.p0 = value
                return coroutine
            }
            11 -> {
                val coroutine = MigrationCoroutine(p1 as m0_2, p2 as Function2<Any?, Any?, Any?>, next)
                coroutine.p0 = value
                return coroutine
            }
            12 -> return MigrationCoroutine(p0 as Function3<Any?, Any?, Any?, Any?>, p1 as S_2, p2 as k1.r_2, next)
            13 -> {
                val coroutine = MigrationCoroutine(p1 as k1.u_2, p2 as D0_2, next, 13)
                coroutine.p0 = value
                return coroutine
            }
            14 -> return MigrationCoroutine(p0 as j3.a_2, p1 as Uri, p2 as InputEvent, next, 14)
            15 -> return MigrationCoroutine(p1 as u8.k, p2 as B1.r_2, next, 15)
            16 -> {
                val coroutine = MigrationCoroutine(p1 as String, p2 as eg.c_2, next, 16)
                coroutine.p0 = value
                return coroutine
            }
            17 -> return MigrationCoroutine(p0 as d0_2, p1 as lb.f_2, p2 as lb.a_2, next, 17)
            18 -> return MigrationCoroutine(p1 as o4.c_2, p2 as o4.A_2, next, 18)
            19 -> return MigrationCoroutine(p0 as p0.f_2, p1 as g0_2, p2 as Function0<*>, next)
            20 -> return MigrationCoroutine(p1 as Ref.ObjectRef<*>, p2 as p3.l, next, 20)
            21 -> {
                val coroutine = MigrationCoroutine(p1 as Qg.s_2, p2 as Function2<Any?, Any?, Any?>, next)
                coroutine.p0 = value
                return coroutine
            }
            // Only the channel is passed on. The new body's p0 and p1 start null and are filled
            // when iteration begins.
            22 -> return MigrationCoroutine(p2 as Sg.j_2, next)
            23 -> {
                val coroutine = MigrationCoroutine(p1 as c0_2, p2 as w0.D_2, next, 23)
                coroutine.p0 = value
                return coroutine
            }
            24 -> {
                val coroutine = MigrationCoroutine(p1 as ac.a_2, p2 as c0_2, next, 24)
                coroutine.p0 = value
                return coroutine
            }
            25 -> {
                val coroutine = MigrationCoroutine(p1 as T0_2, p2 as f0.d_2, next, 25)
                coroutine.p0 = value
                return coroutine
            }
            26 -> {
                val coroutine = MigrationCoroutine(p1 as Function3<Any?, Any?, Any?, Any?>, p2 as q1.c0_2, next, 26)
                coroutine.p0 = value
                return coroutine
            }
            else -> return MigrationCoroutine(p0 as f0.d_2, p1 as j0, p2 as Function0<*>, next, 27)
        }
    }

    /**
     * Starts the body directly with a Unit result instead of dispatching it. The return value is
     * COROUTINE_SUSPENDED if the body suspended at once, otherwise the body's own result.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as MigrationCoroutine).invokeSuspend(Result.success<Any?>(Unit))

    /**
     * Every branch follows one pattern. At label 0 it rethrows any failure carried in result, sets
     * label to the next point and returns COROUTINE_SUSPENDED if the callee suspends. On resume,
     * result.getOrThrow() yields the callee's value or rethrows its failure, and control joins the
     * code after the inner when.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Read before the when so both the direct path and the resumed path reach the same
                // onSuccess call.
                val callback = p2 as MigrationCallback
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val migrator = p0 as Migrator
                        val context = p1 as Context
                        val listener = MigrationListener(callback)
                        // Set before the call so that, if migrate suspends and later resumes this
                        // instance, the body continues at branch 1.
                        label = 1
                        if (migrator.migrate(context, listener, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // If migrate failed, the exception is rethrown here, onSuccess is skipped and
                    // the failure reaches the completion.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                callback.onSuccess()
                return Unit
            }

            // Collects a flow built from the state in p1 into a collector made from the receiver
            // scope, the state and the target in p2.
            1 -> {
                val state = p1 as f0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as p0_2
                        val flow: e0_2 = E0.w_2.C(e0.p_2(state, 0))
                        val target = p2 as Z
                        // The trailing 5 is passed through to R4.k together with scope, state and
                        // target.
                        val collector = R4.k(scope, state, target, 5)
                        label = 1
                        // The body finishes only after collect returns, so this coroutine stays
                        // alive for as long as the flow keeps emitting.
                        if (flow.c(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            2 -> {
                val dialog: j.E_2
                // Failures are kept here rather than thrown at once, so that dialog.dismiss runs
                // on every path that reaches it.
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = (p1 as P).a
                        // Created before the try, so the dialog exists whenever dismiss is
                        // reached, even if the action throws at once.
                        dialog = Ra.c_2.i(context, context.getString(2132018573))
                        val target = p2 as Ma.G_2
                        try {
                            val action = Ma.k.a
                            // The dialog reference survives the suspension in p0 and is read back
                            // in branch 1.
                            p0 = dialog
                            label = 1
                            if (action.c(target, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        dialog = p0 as Ra.c_2
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // These follow-up calls run only if the action succeeded. A throw from any of them
                // becomes the failure handled below.
                if (failure == null) {
                    try {
                        G0_2.e()
                        gb.m_2.f
                        Ze.c_2.p().c()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A failure is passed to Qa.j_2.n first, then the dialog is dismissed, then the
                // failure is rethrown so the completion still sees it.
                if (failure != null) {
                    Qa.j_2.n(failure)
                }
                dialog.dismiss()
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            3 -> {
                // The new suggestions captured for this submission. They are both stored locally
                // and sent as feedback text.
                val suggestions = p0 as ArrayList<Suggestion>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        vb.b_2.b
                        // Parses the previously stored suggestions, defaulting to the empty JSON
                        // array "[]" when nothing is stored yet.
                        val list = ub.l.a(
                            Suggestion::class.java,
                            ck.c_2.f().getString("KEY_SETTINGS_TRANSLATE_SUGGESTIONS", "[]")
                        )
                        // The new suggestions are appended to the stored ones without any check,
                        // so sending the same suggestion twice stores it twice.
                        list.addAll(suggestions)
                        val type = ub.t(Suggestion::class.java)
                        // The merged list is serialized with the Suggestion element type and
                        // written back under the same key. apply() saves the change
                        // asynchronously.
                        val json = ub.l.a.i(list, type)
                        ck.c_2.f().edit().putString("KEY_SETTINGS_TRANSLATE_SUGGESTIONS", json).apply()
                        // One line per suggestion. For example, type A, source "foo" and target
                        // "bar" gives [A] `foo` -> `bar`; lines are joined with newlines.
                        val lines = suggestions.map { suggestion ->
                            "[${suggestion.type}] `${suggestion.source}` -> `${suggestion.target}`"
                        }
                        val text = lines.joinToString("\n")
                        val email = ck.c_2.f().getString("KEY_FEEDBACK_EMAIL", "")
                        val uid = Qa.j_2.h()
                        val locale = androidx.appcompat.app.AppCompatDelegate.b().b(0)
                        // For example, with no app locale set and a default locale of en_US, the
                        // info ends with Locale=system|en_US. With an app locale de, it ends with
                        // Locale=de|en_US.
                        val info = "UID=" + uid + ", Locale=" +
                            ((if (locale == null) "system" else locale.toLanguageTag()) + "|" + Locale.getDefault())
                        val data = Feedback.Data("translate", text, email, info)
                        // Built with category "translate", the joined text, the stored email
                        // (empty string if none) and the info string, plus an empty list as the
                        // second argument.
                        FeedbackTask(data, Collections.EMPTY_LIST).execute()
                        label = 1
                        // Called with 1000L after the feedback task starts. The activity is closed
                        // only once this call has returned.
                        if (Qg.C_2.m(1000L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val activity = p2 as SubmitActivity
                val intent = Intent()
                // The result intent carries activity.suggestions, not the list held in p0.
                intent.putParcelableArrayListExtra("KEY_SUGGESTIONS", activity.suggestions)
                // Finishing with RESULT_OK hands the intent back to whichever activity started
                // SubmitActivity for a result.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                return Unit
            }

            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val handler = p0 as k0.k
                        val request = p1 as k0.j_2
                        label = 1
                        // The request is passed to handler.a, and this body waits for that call to
                        // return.
                        if (handler.a(request, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after handler.a returns normally. If it throws, the rethrow in
                // branch 1 skips dispose. A null p2 is allowed and then nothing is disposed.
                val disposable = p2 as O_2?
                disposable?.dispose()
                return Unit
            }

            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = p0 as c5.u_2
                        // The holder's fields are read at start and passed with priority, block
                        // and event into g0.d0_2, which Qg.C_2.l then runs.
                        val mutex = holder.b as g0.e0_2
                        val event = holder.c as C0.o_2
                        val priority = p1 as b0_2
                        val block = p2 as Function2<Any?, Any?, Any?>
                        label = 1
                        // The body ends only after the call returns, so it lasts as long as the
                        // block run it starts.
                        if (Qg.C_2.l(g0.d0_2(priority, mutex, block, event, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            6 -> {
                // Read outside the when so both entry paths can clear the flag.
                val active: i0_2 = (p1 as i0.m_2).d
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as T_2
                        // The flag is true while block runs and is set back to false on normal
                        // return and on any throw, at either label. So it never stays true after
                        // this body ends.
                        active.setValue(true)
                        try {
                            val block = p2 as Function2<Any?, Any?, Any?>
                            label = 1
                            if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            active.setValue(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            active.setValue(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                active.setValue(false)
                return Unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val node = p0 as i0.m_2
                        val mutex = node.c
                        val source = node.b
                        val priority = p1 as b0_2
                        val block = p2 as Function2<Any?, Any?, Any?>
                        // A kind-6 instance wrapping block, built without a completion. It is
                        // passed where kind 5 passes the raw block, so whatever runs it also sets
                        // and clears node.d around block.
                        val inner = MigrationCoroutine(node, block, null, 6)
                        label = 1
                        // Uses node.c and node.b in the slots where kind 5 uses holder.b and
                        // holder.c.
                        if (Qg.C_2.l(g0.d0_2(priority, mutex, inner, source, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            8 -> {
                val node = p1 as i0.o_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as i0.n_2
                        // Same flag pattern as kind 6, applied to node.d. It is set true before
                        // block and false on every exit path.
                        node.d.setValue(true)
                        try {
                            val block = p2 as C0_2
                            label = 1
                            if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            node.d.setValue(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            node.d.setValue(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                node.d.setValue(false)
                return Unit
            }

            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val event = p0 as C0.o_2
                        val handler = p1 as i0.G_2
                        val target = p2 as i0.K_2
                        // The event and target are packed into B0.c0_2 with selector 22, and the
                        // result is handed to handler.
                        val wrapper = B0.c0_2(22, event, target)
                        label = 1
                        if (handler.invoke(wrapper, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = p0 as k0_2
                        val handler = p1 as i0.G_2
                        val node = p2 as m0_2
                        // Same shape as kind 9, but with selector 23 and the receiver and node as
                        // the packed values.
                        val wrapper = B0.c0_2(23, target, node)
                        label = 1
                        if (handler.invoke(wrapper, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as T_2
                        val node = p1 as m0_2
                        // The receiver is stored on node.h before block runs, so anything reading
                        // node.h while block runs sees this scope. block itself receives node.i,
                        // not the scope.
                        node.h = scope
                        val block = p2 as Function2<Any?, Any?, Any?>
                        val target = node.i
                        label = 1
                        if (block.invoke(target, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = p0 as Function3<Any?, Any?, Any?, Any?>
                        val scope = p1 as S_2
                        // The offset passed to block is derived from position.c through X0.b_2.
                        val position = (p2 as k1.r_2).c
                        val offset = X0.b_2(position)
                        label = 1
                        // The scope goes in as block's first argument and the offset as its
                        // second.
                        if (block.invoke(scope, offset, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            13 -> {
                val node = p2 as D0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as Qg.A_2
                        // UNDISPATCHED makes the launched block run in the current thread until
                        // its first suspension before launch returns. It therefore starts before
                        // the pointer handling below, and it runs as a child of the receiver
                        // scope.
                        scope.launch(start = Qg.B_2.UNDISPATCHED, block = C0_2(node, null))
                        val pointerScope = p1 as k1.u_2
                        // Built from the same node and scope, then handed to s5.g_2.c with the
                        // pointer scope from p1.
                        val block = i0.N_2(node, scope, null)
                        label = 1
                        if (s5.g_2.c(pointerScope, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Reads field a of p0, then calls o on it with the uri and input event.
                        val manager = (p0 as j3.a_2).a
                        val uri = p1 as Uri
                        val event = p2 as InputEvent
                        label = 1
                        if (manager.o(uri, event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            15 -> {
                val adapter = p2 as B1.r_2
                // Only Exceptions are caught below. An Error thrown by any step still propagates
                // out of the body.
                var failure: Exception? = null
                // Assigned only on paths where no failure was recorded, so it is read only when
                // failure is null.
                lateinit var task: Task<*>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            task = (p1 as u8.k).c()
                            // The task survives the suspension in p0 and is read back in branch 1.
                            p0 = task
                            label = 1
                            // Waits for the task to complete, and a failed task surfaces as the
                            // exception from getOrThrow. Because the result is read from
                            // task.result below, the awaited value itself is not used.
                            if (TaskAwait.await(task, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    1 -> {
                        task = p0 as Task<*>
                        try {
                            result.getOrThrow()
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (failure == null) {
                    try {
                        // The token from the task's result is stored on the adapter before
                        // adapter.b is updated, so that update runs after the token has changed.
                        val token = (task.result as u8.l).a
                        adapter.e = token
                        Log.d("Send2PcAdapter", "token is updated")
                        val updated = adapter.b as t0_2
                        updated.l(null, true)
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // A failure at any step is printed and recorded with Crashlytics but not rethrown,
                // so Exceptions never fail this body.
                if (failure != null) {
                    failure.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(failure)
                }
                return Unit
            }

            16 -> {
                val query = p1 as String
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = p0 as Tg.i_2
                        // An empty query emits an empty list straight away and skips the combined
                        // query. Label 1 marks that path.
                        if (query.length == 0) {
                            label = 1
                            if (collector.emit(emptyList<Any?>(), this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            // For a non-empty query, the flow from p2's b field is combined with
                            // the book query flow and filtered with the query text.
                            val selection = (p2 as eg.c_2).b as t0_2
                            val books: p3.i_2 = ia.u_2.b(Ai.f_2.f().t().a, false, arrayOf("book"), QueryCallable(29))
                            val filter = gb.h_2(query, null, 1)
                            val sink = bd.q_2(collector, 20)
                            label = 2
                            // The order of this array fixes the order in which the combined values
                            // reach the transform built from the filter.
                            val flows = arrayOf<Tg.h_2>(selection, books)
                            val combined = Ug.b_2.a(
                                sink,
                                this,
                                Tg.Z.a,
                                Kb.B_2(filter as Any, null as Continuation<*>?, 4),
                                flows
                            )
                            if (combined === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    // Both paths end the same way, so one branch resumes either of them.
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            17 -> {
                val owner = p1 as lb.f_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = p0 as d0_2
                        // Builds a pipeline: source is mapped with a transform tied to owner,
                        // filtered with predicate, passed through an action tied to owner, then
                        // collected.
                        val transform = Fb.q_2(owner, null, 20)
                        val mapped = l0_2(3, source, transform)
                        val predicate = p2 as lb.a_2
                        val filtered: Ug.j_2 = Tg.t.z(mapped, Kb.B_2(null, predicate, 7))
                        val action = Ma.i_2(owner, null)
                        val flow = Tg.y_2(filtered, action)
                        val collector = C2.m_2(owner, 10)
                        label = 1
                        // The body lasts as long as the collect call; the result of collect is not
                        // used.
                        if (flow.c(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            18 -> {
                val storage = p1 as o4.c_2
                val plugin = p2 as o4.A_2
                val iterator: Sg.c_2
                var hasNext: Any?
                when (label) {
                    0, 1 -> {
                        if (label == 0) {
                            result.getOrThrow()
                            // Waits on storage.m before reading any stored values, so the three
                            // reads below see storage after that wait.
                            val job: n0_2 = storage.m
                            label = 1
                            if (job.v(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            result.getOrThrow()
                        }
                        // Missing values default to -1 for the previous session id and to 0 for
                        // the last event id and the last event time.
                        plugin.f.set(o4.A_2.B(plugin, storage.g(), B4.d_2.PREVIOUS_SESSION_ID, -1L))
                        plugin.h = o4.A_2.B(plugin, storage.g(), B4.d_2.LAST_EVENT_ID, 0L)
                        plugin.i = o4.A_2.B(plugin, storage.g(), B4.d_2.LAST_EVENT_TIME, 0L)
                        val channel = plugin.e
                        // The iterator is kept in p0 across every suspension. Label 2 means a
                        // hasNext result is pending, and label 3 means an event has just been
                        // processed.
                        iterator = Sg.c_2(channel)
                        p0 = iterator
                        label = 2
                        hasNext = iterator.a(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> {
                        iterator = p0 as Sg.c_2
                        hasNext = result.getOrThrow()
                    }
                    // After an event is processed, the next hasNext is requested, which brings the
                    // loop back to label 2.
                    3 -> {
                        iterator = p0 as Sg.c_2
                        result.getOrThrow()
                        p0 = iterator
                        label = 2
                        hasNext = iterator.a(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each received event is handled in turn. The loop and the body end when the
                // iterator reports no more elements.
                while (hasNext as Boolean) {
                    val event = iterator.c() as o4.m_2
                    p0 = iterator
                    label = 3
                    if (o4.A_2.A(plugin, event, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    p0 = iterator
                    label = 2
                    hasNext = iterator.a(this)
                    if (hasNext === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            19 -> {
                val node = p0 as p0.f_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The responder on node handles the queue of pending bounds requests.
                        val responder = node.w
                        val coordinates = p1 as g0_2
                        val boundsProvider = p2 as Function0<*>
                        val bounds = e_2(node, coordinates, boundsProvider)
                        label = 1
                        // Label is set before any suspension. If the bounds are null, or
                        // responder.L0 reports them as already satisfied for R, the body returns
                        // Unit without queuing anything.
                        val requestBounds = bounds.invoke() as X0.c_2?
                        if (requestBounds != null && !responder.L0(requestBounds, responder.R)) {
                            // This continuation is what the body waits on. Either it is resumed
                            // right away or it is queued as a request together with the bounds
                            // provider.
                            val continuation = Qg.m_2(1, dk.i_2.i(this))
                            continuation.r()
                            val request = i0.h_2(bounds, continuation)
                            val queueHolder: U0_2 = responder.A
                            val requests = queueHolder.b as G0.e_2
                            val currentBounds = bounds.invoke() as X0.c_2?
                            if (currentBounds == null) {
                                continuation.resumeWith(Result.success(Unit))
                            } else {
                                continuation.u(B0.c0_2(20, queueHolder, request))
                                // Index of the newest queued request. For 3 queued requests this
                                // is 2; for an empty queue the range is 0..-1, whose last is -1,
                                // so the walk is skipped.
                                var index = IntProgression.fromClosedRange(0, requests.c - 1, 1).last
                                var inserted = false
                                // Walk the queued requests from the newest to the oldest.
                                if (index >= 0) {
                                    while (true) {
                                        // Queued requests whose bounds are now null are skipped,
                                        // neither matched nor cancelled.
                                        val existing = (requests.a[index] as i0.h_2).a.invoke() as X0.c_2?
                                        if (existing != null) {
                                            val intersection = currentBounds.d(existing)
                                            // If the intersection equals the new bounds, they lie
                                            // inside this request's bounds, so the new request is
                                            // placed just after it and the walk stops.
                                            if (intersection == currentBounds) {
                                                requests.a(index + 1, request)
                                                inserted = true
                                                break
                                            }
                                            // If the intersection equals neither rectangle,
                                            // neither request contains the other, and this request
                                            // plus every newer one is cancelled with the same
                                            // cause.
                                            if (intersection != existing) {
                                                val cause = CancellationException(
                                                    "bringIntoView call interrupted by a newer, non-overlapping call"
                                                )
                                                // Cancels from the newest entry down to index,
                                                // inclusive. For example, with 4 queued and index 1,
                                                // entries 3, 2 and 1 are cancelled.
                                                var other = requests.c - 1
                                                if (other >= index) {
                                                    while (true) {
                                                        (requests.a[other] as i0.h_2).b.f(cause)
                                                        if (other == index) {
                                                            break
                                                        }
                                                        other--
                                                    }
                                                }
                                            }
                                        }
                                        if (index == 0) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // If no queued request contains the new bounds, the request goes
                                // to the front, position 0, as the oldest.
                                if (!inserted) {
                                    requests.a(0, request)
                                }
                                // responder.M0 is called only while responder.S is false.
                                if (!responder.S) {
                                    responder.M0()
                                }
                            }
                            // The body suspends until the continuation is resumed, either by the
                            // request being served or cancelled, or by the resume above.
                            if (continuation.p() === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            20 -> {
                val holder: Ref.ObjectRef<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        holder = p1 as Ref.ObjectRef<Any?>
                        val query = p2 as p3.l
                        // The holder survives the suspension in p0. It is filled only after
                        // query.a produces a value.
                        p0 = holder
                        label = 1
                        value = query.a(this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        holder = p0 as Ref.ObjectRef<Any?>
                        value = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The query's result becomes holder.element. If query.a fails, getOrThrow rethrows
                // and the element is left unchanged.
                holder.element = value
                return Unit
            }

            21 -> {
                val deferred: Qg.r_2
                var value: Any? = null
                // Every Throwable from block is caught and routed to the deferred instead of being
                // rethrown, so this body itself returns Unit.
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as Qg.A_2
                        deferred = p1 as Qg.s_2
                        val block = p2 as Function2<Any?, Any?, Any?>
                        try {
                            // p0 switches from the receiver scope to the deferred, because only
                            // the deferred is needed after resuming.
                            p0 = deferred
                            label = 1
                            value = block.invoke(scope, this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        deferred = p0 as Qg.r_2
                        try {
                            value = result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val target = deferred as Qg.s_2
                if (failure == null) {
                    // A normal result completes the deferred through T with the value, and a
                    // failure completes it through g0 with the cause.
                    target.T(value)
                } else {
                    target.g0(failure)
                }
                return Unit
            }

            22 -> {
                val channel: Sg.x_2
                val iterator: Sg.c_2
                var hasNext: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = p2 as Sg.j_2
                        // The channel is kept in p0 and the iterator in p1 so both are still there
                        // after each suspension.
                        channel = source
                        try {
                            iterator = Sg.c_2(source)
                            p0 = channel
                            p1 = iterator
                            label = 1
                            hasNext = iterator.a(this)
                            if (hasNext === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // Any failure, during setup or iteration, calls dk.o_2.c with the
                            // channel and the cause, then rethrows.
                            dk.o_2.c(channel, e)
                            throw e
                        }
                    }
                    1 -> {
                        iterator = p1 as Sg.c_2
                        channel = p0 as Sg.x_2
                        try {
                            hasNext = result.getOrThrow()
                        } catch (e: Throwable) {
                            dk.o_2.c(channel, e)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    while (hasNext as Boolean) {
                        // The element itself is not used. Only its arrival triggers the work
                        // below.
                        iterator.c()
                        // Each received element first sets r1.n0_2.b to false.
                        r1.n0_2.b.set(false)
                        // The check of P0.n_2.j.h is made while holding the lock on P0.n_2.c; a
                        // null value counts as no pending work.
                        val pending = synchronized(P0.n_2.c) {
                            val changes: androidx.collection.G_2? = P0.n_2.j.h
                            changes != null && changes.h()
                        }
                        // P0.n_2.a() is called outside the lock and only when the check found
                        // pending work.
                        if (pending) {
                            P0.n_2.a()
                        }
                        p0 = channel
                        p1 = iterator
                        label = 1
                        hasNext = iterator.a(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    dk.o_2.c(channel, e)
                    throw e
                }
                // Reached only when the iterator reports no more elements, and then calls
                // channel.a with null.
                channel.a(null)
                return Unit
            }

            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = p0 as k1.u_2
                        val state = p1 as c0_2
                        val target = p2 as w0.D_2
                        // The pointer scope, the state and the target are passed into H4.l, and
                        // Qg.C_2.l runs the resulting block.
                        val block = H4.l(pointerScope, state, target, null, 9)
                        label = 1
                        if (Qg.C_2.l(block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            24 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = p0 as k1.u_2
                        val node = pointerScope as k1.F_2
                        // The configuration is read from the node the pointer scope resolves to
                        // and wrapped in a B9.b_2 tracker.
                        val configuration: N0 = q1.f_2.v(node).p0
                        val tracker = B9.b_2(configuration)
                        val handler = p1 as ac.a_2
                        val state = p2 as c0_2
                        // The handler, tracker and state are bundled into one block, which then
                        // runs through s5.g_2.c on the pointer scope.
                        val block = Qg.m0_2(handler, tracker, state, null)
                        label = 1
                        if (s5.g_2.c(pointerScope, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = p0 as Qg.A_2
                        val state = p1 as T0_2
                        // A flow is derived from the state, and its values go to a collector built
                        // from the holder in p2 and the receiver scope.
                        val flow: e0_2 = E0.w_2.C(C0.E_2(state, 3))
                        val holder = p2 as f0.d_2
                        val collector = A0.h_2(14, holder, scope)
                        label = 1
                        // The body lasts as long as that collection, and the collect result is not
                        // used.
                        if (flow.c(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = p0 as x0.b0_2
                        val block = p1 as Function3<Any?, Any?, Any?, Any?>
                        // The target comes from field k of p2 and goes in as block's first
                        // argument, with the pointer scope as the second.
                        val target = (p2 as q1.c0_2).k as x0.e_2
                        label = 1
                        if (block.invoke(target, pointerScope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = p0 as f0.d_2
                        val spec = p1 as j0
                        label = 1
                        // Calls f0.d_2.c on animatable with 1.0f and spec. The null argument and
                        // the 12 are passed through unchanged.
                        if (f0.d_2.c(animatable, 1.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The Function0 in p2 runs only after the call above completes normally. A
                    // failure rethrown here skips it.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (p2 as Function0<*>).invoke()
                return Unit
            }
        }
    }
}
