/*
 * Runs one animation as a resumable coroutine body: kind chooses which of owner's values (f, g or
 * h) is driven to 1.0 or 0.0 and with which spec. invoke builds a fresh instance through create
 * and starts it at once, and invokeSuspend uses label to tell a first run from a resume. Kinds 0
 * and 3 both drive owner.f, kind 0 toward 1.0 and kind 3 toward 0.0.
 */
package app.animation

import f0.j0

// Animates one of the owner's animatables; kind selects which one and how.
class FadeAnimCoroutine(
    @JvmField val owner: A0.m_2,
    continuation: mf.d_2?,
    @JvmField val kind: Int
) : of.j_2(2, continuation), wf.n_2 {
    /**
     * Is 0 before the animation call and 1 once it has started; any other value makes
     * invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * value is ignored; each call returns a new instance tied to completion with the same owner
     * and kind.
     */
    override fun create(value: Any?, completion: mf.d_2): mf.d_2 {
        when (kind) {
            0 -> return FadeAnimCoroutine(owner, completion, 0)
            1 -> return FadeAnimCoroutine(owner, completion, 1)
            2 -> return FadeAnimCoroutine(owner, completion, 2)
            else -> return FadeAnimCoroutine(owner, completion, 3)
        }
    }

    /**
     * Every kind does the same here: a new instance is created and run immediately with hf.x_2.a
     * as its first result.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val kindValue = kind
        val coroutineScope = scope as Qg.A_2
        val continuation = completion as mf.d_2
        when (kindValue) {
            0 -> return (create(coroutineScope, continuation) as FadeAnimCoroutine).invokeSuspend(hf.x_2.a)
            1 -> return (create(coroutineScope, continuation) as FadeAnimCoroutine).invokeSuspend(hf.x_2.a)
            2 -> return (create(coroutineScope, continuation) as FadeAnimCoroutine).invokeSuspend(hf.x_2.a)
            else -> return (create(coroutineScope, continuation) as FadeAnimCoroutine).invokeSuspend(hf.x_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val state = label
                // On a resume (label 1) the result only goes through i1.c_2.k and the animation is
                // not started again.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    i1.c_2.k(result)
                } else {
                    i1.c_2.k(result)
                    val animatable = owner.f
                    val spec: j0 = f0.e_2.p(75, 0, f0.y_2.d, 2)
                    // label is set before the call so that, if it suspends, the later resume takes
                    // the state-1 path instead of restarting.
                    label = 1
                    // The suspended marker is passed straight back to the caller; any other return
                    // means the animation ended without suspending and the body completes.
                    if (f0.d_2.c(animatable, 1.0f, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                return hf.x_2.a
            }
            1 -> {
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    i1.c_2.k(result)
                } else {
                    i1.c_2.k(result)
                    val animatable = owner.g
                    // Same flow as kind 0 but on owner.g, with 225 and f0.y_2.a in place of 75 and
                    // f0.y_2.d.
                    val spec: j0 = f0.e_2.p(225, 0, f0.y_2.a, 2)
                    label = 1
                    if (f0.d_2.c(animatable, 1.0f, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                return hf.x_2.a
            }
            2 -> {
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    i1.c_2.k(result)
                } else {
                    i1.c_2.k(result)
                    val animatable = owner.h
                    // Drives owner.h toward 1.0, with 225 and f0.y_2.d.
                    val spec: j0 = f0.e_2.p(225, 0, f0.y_2.d, 2)
                    label = 1
                    if (f0.d_2.c(animatable, 1.0f, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                return hf.x_2.a
            }
            else -> {
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    i1.c_2.k(result)
                } else {
                    i1.c_2.k(result)
                    val animatable = owner.f
                    // Drives owner.f back toward 0.0, with 150.
                    val spec: j0 = f0.e_2.p(150, 0, f0.y_2.d, 2)
                    label = 1
                    if (f0.d_2.c(animatable, 0.0f, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                return hf.x_2.a
            }
        }
    }
}
