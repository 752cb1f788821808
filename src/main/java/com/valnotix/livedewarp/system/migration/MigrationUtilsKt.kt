/*
 * Collects unrelated helpers. They are a Compose layout whose content reacts to scale and move
 * gestures through a shared state object, a builder for comma separated "?" placeholders,
 * suspension on a Play services Task, and list index checks. There are also a future whose
 * completer is filled in by a resolver, a lock-guarded per-name instance registry, and a loop that
 * closes writer groups around an index. The functions share no state with each other; only
 * getInstance touches shared static data, and it does so under its lock.
 */
package com.valnotix.livedewarp.system.migration

import E0.E0_2
import E0.J0_2
import E0.V_2
import E0.Z
import E0.t0_2

import com.google.android.gms.tasks.Task

import java.util.concurrent.CancellationException

import r1.N0
import r1.h0_2

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A box whose content can be scaled and moved with gestures, driven by [state].
 *
 * @param modifier The modifier to be applied to the layout.
 * @param state The state that holds the current scale and offset.
 * @param enabled Whether the content responds to gestures.
 * @param contentModifier The alignment of the content inside the box.
 * @param content The content of the box.
 */
fun SwipeableLayout(
    modifier: androidx.compose.ui.Modifier,
    state: fk.k,
    enabled: Boolean,
    contentModifier: R0.e_2,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: E0.p_2,
    changed: Int,
) {
    var enabledValue = enabled
    composer.Y(-944449653)
    val alignment: R0.e_2
    // When the changed-bits mask test matches and composer.z() returns true, the whole body is
    // skipped through composer.Q() and the caller's alignment is kept. Otherwise the layout is
    // composed again.
    if (((changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.f(state)) 32 else 16) or 0x6d80) and 0x5b6db) == 74898 &&
        composer.z()
    ) {
        composer.Q()
        alignment = contentModifier
    } else {
        composer.S()
        // If bit 1 of changed is set and composer.x() is false, the given alignment is kept.
        // Otherwise alignment falls back to Alignment.Center and enabledValue is forced to true.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            alignment = contentModifier
        } else {
            alignment = androidx.compose.ui.Alignment.Center
            enabledValue = true
        }
        composer.q()
        composer.X(773894976)
        composer.X(-492369756)
        var scopeHolder = composer.K()
        val empty: V_2 = androidx.compose.runtime.Composer.Empty
        // A new holder is created and handed to composer.h0 only when composer.K() returns
        // Composer.Empty. Otherwise the returned object is cast and reused.
        if (scopeHolder === empty) {
            val newScope = E0.w_2.o(composer)
            val holder = E0.z_2(newScope)
            composer.h0(holder)
            scopeHolder = holder
        }
        composer.p(false)
        val scope = (scopeHolder as E0.z_2).a
        composer.p(false)

        composer.X(511388516)
        val transformChanged = composer.f(enabledValue) or composer.f(state)
        var transform = composer.K()
        // transform is rebuilt when composer.f reports a change in enabledValue or state, or when
        // the slot is empty, so toggling enabled yields a fresh fk.d_2.
        if (transformChanged || transform === empty) {
            transform = fk.d_2(enabledValue, state)
            composer.h0(transform)
        }
        composer.p(false)
        val transformState: Z = E0.w_2.z(transform, composer)

        var scrollHolder = composer.K()
        // The scrollable object is created only when the slot is empty and is kept through later
        // changes to state.
        if (scrollHolder === empty) {
            val scrollable = i0.o_2(e0.e_2(transformState, 2))
            composer.h0(scrollable)
            scrollHolder = scrollable
        }
        val scrollableState = scrollHolder as i0.o_2

        composer.X(1157296644)
        val sizeChanged = composer.f(state)
        var onPositioned = composer.K()
        // The three fk.a_2 callbacks differ only in their second argument (0, 1, 2), and each is
        // recreated only when state changes.
        if (sizeChanged || onPositioned === empty) {
            onPositioned = fk.a_2(state, 0)
            composer.h0(onPositioned)
        }
        composer.p(false)
        val positionedModifier = androidx.compose.ui.layout.a_2.e(modifier, onPositioned as fk.a_2)

        // Gestures are only consumed while the content is scaled or moved away from the origin
        val transformed = enabledValue && (state.c() != 1.0f || !X0.b_2.c(state.b(), 0L))

        composer.X(1157296644)
        val tapChanged = composer.f(state)
        var onTap = composer.K()
        if (tapChanged || onTap === empty) {
            onTap = fk.a_2(state, 1)
            composer.h0(onTap)
        }
        composer.p(false)
        val tapCallback = onTap as fk.a_2
        val gestureHandler = fk.b_2(scope, state)
        val tracker = V.h_2()
        var gestureModifier = k1.A_2.a(
            positionedModifier,
            transformed,
            fk.f_2(transformed, tracker, gestureHandler, tapCallback, null)
        )
        val tapHandler = fk.b_2(state, scope)
        // The extra tap modifier is attached only when enabledValue is true. transformed already
        // folds enabledValue into the arguments of the first gesture modifier.
        if (enabledValue) {
            gestureModifier = k1.A_2.a(gestureModifier, Unit, Tg.q_2(tapHandler, null, 27))
        }
        val clippedModifier = u5.b_2.g(gestureModifier)

        composer.X(1157296644)
        val layerChanged = composer.f(state)
        var layerBlock = composer.K()
        if (layerChanged || layerBlock === empty) {
            layerBlock = fk.a_2(state, 2)
            composer.h0(layerBlock)
        }
        composer.p(false)
        val boxModifier = androidx.compose.foundation.gestures.a_2.d(
            androidx.compose.ui.graphics.a_2.a(clippedModifier, layerBlock as fk.a_2),
            scrollableState
        )

        composer.X(733328855)
        val measurePolicy = l0.o_2.f(alignment, composer, 54)
        composer.X(-1323940314)
        val density = composer.j(h0_2.h) as N1.c_2
        val layoutDirection = composer.j(h0_2.n) as N1.m_2
        val viewConfiguration = composer.j(h0_2.s) as N0
        val nodeFactory = q1.i_2.b
        val skippableContent = androidx.compose.runtime.internal.ComposableLambda(-2123382363, e0.e_2(boxModifier, 4), true)
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        composer.y = false
        E0.w_2.B(composer, measurePolicy, q1.i_2.f)
        E0.w_2.B(composer, density, q1.i_2.d)
        E0.w_2.B(composer, layoutDirection, q1.i_2.g)
        E0.w_2.B(composer, viewConfiguration, q1.i_2.h)
        composer.y = composer.z >= 0
        skippableContent.invoke(E0_2(composer), composer, 0)
        composer.X(2058660585)
        composer.X(-2137368960)
        content.invoke(androidx.compose.foundation.layout.b_2.a, composer, 54)
        composer.p(false)
        composer.p(false)
        composer.p(true)
        composer.p(false)
        composer.p(false)
    }
    // When composer.r() returns null the function ends here. Otherwise the restart lambda captures
    // the arguments, with alignment and enabledValue as resolved above rather than as passed in.
    val restartScope: t0_2 = composer.r() ?: return
    restartScope.d = e0.r_2(modifier, state, enabledValue, alignment, content, changed)
}

/** Appends [count] comma separated "?" placeholders to [builder]. */
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    // Example: count 3 gives "?,?,?", because the comma is skipped after the last item. A count of
    // 0 or less appends nothing.
    for (i in 0 until count) {
        builder.append("?")
        if (i < count - 1) {
            builder.append(",")
        }
    }
}

/**
 * Completed tasks are resolved without suspending: a stored exception is thrown first, then
 * cancellation raises CancellationException, and only after that is the result returned. Pending
 * tasks suspend in a cancellable coroutine, with a completion listener built around the
 * continuation.
 */
suspend fun <T> awaitTask(task: Task<T>): T {
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.result
    }
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(ah.a_2.a, ah.b_2(continuation, 0))
    }
}

/**
 * Valid indices run from 0 until size. With size 3, only 0, 1 and 2 pass, and an empty list
 * rejects every index.
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike checkIndex, this admits index == size, which is the append position. With size 3, indices
 * 0 through 3 pass.
 */
fun checkInsertIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Bounds are checked before ordering. For (5, 2) with size 3 the first test passes and
 * IllegalArgumentException follows, while (-1, -2) fails with IndexOutOfBoundsException. fromIndex
 * == toIndex is accepted as an empty range.
 */
fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * Completer and future are wired to each other before the resolver runs. completer.a starts as the
 * resolver's class and is replaced by the resolver's return value when that value is non-null. An
 * Exception from resolver.b is caught and passed to future.b.o, so the future is returned on every
 * path.
 */
fun createFuture(resolver: S1.j_2): S1.l {
    val completer = S1.i_2()
    completer.c = S1.n_2()
    val future = S1.l(completer)
    completer.b = future
    completer.a = resolver.javaClass
    try {
        val tag = resolver.b(completer)
        if (tag != null) {
            completer.a = tag
            return future
        }
        return future
    } catch (e: Exception) {
        future.b.o(e)
        return future
    }
}

fun getInstance(instanceName: String): n4.a_2 {
    val instance: n4.a_2
    // Lookup and creation happen under the same lock, so concurrent callers using one name get a
    // single instance rather than two.
    synchronized(n4.a_2.c) {
        val instances = n4.a_2.d
        var existing = instances[instanceName]
        if (existing == null) {
            existing = n4.a_2()
            instances[instanceName] = existing
        }
        instance = existing as n4.a_2
    }
    return instance
}

/** Closes groups of [writer] until [index] lies inside the current group or the root is reached. */
fun closeGroupsUntil(writer: J0_2, applier: E0.c_2, index: Int) {
    // The loop ends once index lies strictly between writer.v and writer.u. The parent == 0 &&
    // index == 0 case stops it at the root, where index 0 would fail the strict lower bound.
    while (true) {
        val parent = writer.v
        if (index > parent && index < writer.u || parent == 0 && index == 0) {
            return
        }
        writer.L()
        if (writer.x(writer.v)) {
            applier.n()
        }
        writer.j()
    }
}
