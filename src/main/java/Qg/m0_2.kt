/*
 * Runs one of three suspendable bodies as hand-written state machines: b picks the body and c
 * records where a suspended run resumes. create builds a fresh instance for a new completion with
 * the same captured values and puts the receiver in d. invoke casts the receiver for the chosen
 * body, calls create and starts invokeSuspend. Before each suspension a body saves its live locals
 * into d, e and f, sets c and passes this as the continuation, so the next invokeSuspend call
 * restores them from the fields; body 2 instead keeps its two handlers in e and f for the whole
 * run.
 */
package Qg

class m0_2 : of.i_2, wf.n_2 {

    @JvmField
    var c: Int = 0

    @JvmField
    var d: Any? = null

    @JvmField
    val b: Int

    @JvmField
    var e: Any? = null

    @JvmField
    var f: Any? = null

    @JvmField
    val g: Any?

    constructor(
        primaryHandler: ac.a_2?,
        primaryState: B9.b_2?,
        secondaryHandler: s0.c0_2?,
        completion: mf.d_2?,
    ) : super(completion) {
        b = 2
        e = primaryHandler
        f = primaryState
        g = secondaryHandler
    }

    /**
     * Used for bodies 0 and 1, whose e and f stay null until the body saves locals into them.
     */
    constructor(captured: Any?, completion: mf.d_2?, variant: Int) : super(completion) {
        b = variant
        g = captured
    }

    /**
     * Builds a new instance rather than resetting this one, so each run starts at label 0 with
     * empty saved fields.
     */
    override fun create(value: Any?, completion: mf.d_2): mf.d_2 {
        when (b) {
            0 -> {
                val lambda = m0_2(g as n0_2, completion, 0)
                lambda.d = value
                return lambda
            }
            1 -> {
                val lambda = m0_2(g as t0.a_2, completion, 1)
                lambda.d = value
                return lambda
            }
            else -> {
                val lambda = m0_2(e as ac.a_2, f as B9.b_2, g as s0.c0_2, completion)
                lambda.d = value
                return lambda
            }
        }
    }

    /**
     * Bodies 1 and 2 take a k1.E_2 receiver and body 0 an Mg.k; a receiver of another type fails
     * the cast with ClassCastException.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? = when (b) {
        0 -> (create(receiver as Mg.k, completion as mf.d_2) as m0_2).invokeSuspend(hf.x_2.a)
        1 -> (create(receiver as k1.E_2, completion as mf.d_2) as m0_2).invokeSuspend(hf.x_2.a)
        else -> (create(receiver as k1.E_2, completion as mf.d_2) as m0_2).invokeSuspend(hf.x_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = hf.x_2.a
        val captured = this.g
        when (b) {
            0 -> {
                // Yields the child job of every child handle found in the job's state.
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val resumedAt = this.c
                val scope: Mg.k
                val list: q0_2
                var node: Vg.h_2
                var skipAdvance = false
                // Labels: 1 after yielding the one child held directly as the state, 2 after
                // yielding a child found while walking the list.
                if (resumedAt != 0) {
                    if (resumedAt == 1) {
                        i1.c_2.k(result)
                        return unit
                    }
                    if (resumedAt != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Restores the node yielded last, so the walk below steps past it instead of
                    // yielding it again.
                    node = this.f as q_2
                    list = this.e as q0_2
                    scope = this.d as Mg.k
                    i1.c_2.k(result)
                } else {
                    i1.c_2.k(result)
                    scope = this.d as Mg.k
                    val state = n0_2.a.get(captured as n0_2)
                    if (state is q_2) {
                        this.c = 1
                        scope.d(state.e, this)
                        return suspended
                    }
                    // A state that is neither q_2 nor c0_2 yields nothing.
                    if (state !is c0_2) {
                        return unit
                    }
                    list = state.getList() ?: return unit
                    val first = Vg.h_2.a.get(list)
                    kotlin.jvm.internal.l.e(
                        first,
                        "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode"
                    )
                    node = first as Vg.h_2
                    // The walk treats reaching the list head again as the end, so a first node
                    // equal to the head means nothing to yield.
                    if (node.equals(list)) {
                        return unit
                    }
                    // On a fresh start a first node that is already a q_2 is yielded as is;
                    // otherwise, and after every resume, the loop steps forward to the next q_2.
                    // Example: head, X, q_2 A, q_2 B yields A, resumes at A and yields B, then
                    // reaches the head and ends.
                    skipAdvance = node is q_2
                }
                if (!skipAdvance) {
                    do {
                        node = node.e()
                        if (node.equals(list)) {
                            return unit
                        }
                    } while (node !is q_2)
                }
                val child = node as q_2
                this.d = scope
                this.e = list
                this.f = child
                this.c = 2
                // Returns suspended without checking what scope.d returned, so the walk goes on
                // only when this continuation is resumed at label 2.
                scope.d(child.e, this)
                return suspended
            }
            1 -> {
                // Waits for a down of pointer type 3 or 4 and follows that pointer until it
                // passes the slop distance or the timeout ends; past the slop, the callback
                // decides whether the pointer's further changes get consumed.
                val node = captured as t0.a_2
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val resumedAt = this.c
                val scope: k1.E_2
                val down: k1.r_2
                var drainResult: Any?
                if (resumedAt == 3) {
                    down = this.e as k1.r_2
                    scope = this.d as k1.E_2
                    i1.c_2.k(result)
                    drainResult = result
                } else {
                    var pass: k1.k
                    var eventResult: Any?
                    if (resumedAt == 2) {
                        pass = this.f as k1.k
                        down = this.e as k1.r_2
                        scope = this.d as k1.E_2
                        i1.c_2.k(result)
                        eventResult = result
                    } else {
                        val downResult: Any?
                        if (resumedAt == 1) {
                            scope = this.d as k1.E_2
                            i1.c_2.k(result)
                            downResult = result
                        } else if (resumedAt == 0) {
                            i1.c_2.k(result)
                            scope = this.d as k1.E_2
                            this.d = scope
                            this.c = 1
                            downResult = i0.x0_2.b(scope, true, k1.k.Initial, this)
                            if (downResult === suspended) {
                                return suspended
                            }
                        } else {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        down = downResult as k1.r_2
                        val type = down.i
                        val position = down.c
                        // A down of any other type ends the body without waiting further.
                        if (type != 3 && type != 4) {
                            return unit
                        }
                        // Width sits in the high 32 bits of scope.f.Z and height in the low 32.
                        // Example: Z of 0x0000019000000320 gives width 400 and height 800, so x
                        // 450 is out of bounds.
                        val inBounds = X0.b_2.e(position) >= 0f &&
                            X0.b_2.e(position) < (scope.f.Z shr 32).toInt().toFloat() &&
                            X0.b_2.f(position) >= 0f &&
                            X0.b_2.f(position) < (scope.f.Z and 0xffffffffL).toInt().toFloat()
                        // The body listens on Main only when node.A is false and the down lies
                        // outside the bounds.
                        pass = if (!node.A && !inBounds) k1.k.Main else k1.k.Initial
                        this.d = scope
                        this.e = down
                        this.f = pass
                        this.c = 2
                        eventResult = scope.a(pass, this)
                        if (eventResult === suspended) {
                            return suspended
                        }
                    }
                    var match: k1.r_2?
                    while (true) {
                        val changes = (eventResult as k1.j_2).a as List<*>
                        // Matches an unconsumed, pressed change whose id k1.q_2.a pairs with the
                        // down's id.
                        match = changes.firstOrNull {
                            val change = (it as k1.r_2)
                            !change.b() && k1.q_2.a(change.a, down.a) && change.d
                        } as k1.r_2?
                        if (match == null || match.b - down.b >= scope.g().e()) {
                            match = null
                            break
                        }
                        // Beyond the distance limit the match is kept; at or under it the body
                        // waits for another event on the same pass.
                        if (X0.b_2.d(X0.b_2.g(match.c, down.c)) > scope.g().a()) {
                            break
                        }
                        this.d = scope
                        this.e = down
                        this.f = pass
                        this.c = 2
                        eventResult = scope.a(pass, this)
                        if (eventResult === suspended) {
                            return suspended
                        }
                    }
                    // A null match, from a lifted pointer or the time limit, or a false answer
                    // from node.y ends the body without consuming anything.
                    if (match == null || !(node.y.invoke() as Boolean)) {
                        return unit
                    }
                    // Consumes the change that crossed the limit before waiting on Initial.
                    match.a()
                    this.d = scope
                    this.e = down
                    this.f = null
                    this.c = 3
                    drainResult = scope.a(k1.k.Initial, this)
                    if (drainResult === suspended) {
                        return suspended
                    }
                }
                // Consumes each later matching change and waits again; an event returned without
                // suspending is handled at once, and the first event lacking such a change ends
                // the body.
                do {
                    val changes = (drainResult as k1.j_2).a as List<*>
                    val change = changes.firstOrNull {
                        val candidate = (it as k1.r_2)
                        !candidate.b() && k1.q_2.a(candidate.a, down.a) && candidate.d
                    } as k1.r_2? ?: return unit
                    change.a()
                    this.d = scope
                    this.e = down
                    this.f = null
                    this.c = 3
                    drainResult = scope.a(k1.k.Initial, this)
                } while (drainResult !== suspended)
                return suspended
            }
            else -> {
                // Hands the first event to the primary handler when it passes the check, has
                // button bits 0x21 set and no change is consumed; otherwise to the secondary
                // handler when it fails the check.
                val suspended = nf.a_2.COROUTINE_SUSPENDED
                val resumedAt = this.c
                val scope: k1.E_2
                val eventResult: Any?
                if (resumedAt != 0) {
                    if (resumedAt != 1) {
                        if (resumedAt != 2 && resumedAt != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        i1.c_2.k(result)
                        return unit
                    }
                    scope = this.d as k1.E_2
                    i1.c_2.k(result)
                    eventResult = result
                } else {
                    i1.c_2.k(result)
                    scope = this.d as k1.E_2
                    this.d = scope
                    this.c = 1
                    eventResult = E8.o0_2.k(scope, this)
                    if (eventResult === suspended) {
                        return suspended
                    }
                }
                val event = eventResult as k1.j_2
                // Either bit of 0x21 suffices: c of 0x01 or 0x20 passes, 0x02 fails.
                if (E8.o0_2.u(event) && (event.c and 0x21) != 0) {
                    val changes = event.a as List<*>
                    // One consumed change sends the event to neither handler, since it already
                    // passed E8.o0_2.u and the check below ends the body.
                    if (changes.all { !(it as k1.r_2).b() }) {
                        val primaryHandler = this.e as ac.a_2
                        val primaryState = this.f as B9.b_2
                        // d is cleared because the scope is not used after this last call.
                        this.d = null
                        this.c = 2
                        if (E8.o0_2.l(scope, primaryHandler, primaryState, event, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                }
                if (E8.o0_2.u(event)) {
                    return unit
                }
                val secondaryHandler = captured as s0.c0_2
                this.d = null
                this.c = 3
                if (E8.o0_2.m(scope, secondaryHandler, event, this) !== suspended) {
                    return unit
                }
                return suspended
            }
        }
    }
}
