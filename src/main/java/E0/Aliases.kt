// Maps the obfuscated names of the Compose runtime (package E0) that the decompiled compose code
// calls from Kotlin onto the real androidx.compose.runtime API: E0.p_2 = Composer and the
// R8-renamed members of ComposerImpl, as extension functions (import E0.<name> where used).
@file:OptIn(InternalComposeApi::class)

package E0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

typealias p_2 = Composer

/** startRestartGroup(key): opens the restartable group of a composable function. */
fun Composer.Y(key: Int): Composer = startRestartGroup(key)

/** endRestartGroup(): closes it; the scope (null when nothing read state) takes the restart lambda. */
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()

/** startReplaceGroup(key). */
fun Composer.W(key: Int) = startReplaceGroup(key)

/** startReplaceableGroup(key) (the older name the compiler used for the same kind of group). */
fun Composer.X(key: Int) = startReplaceableGroup(key)

/**
 * ComposerImpl.end(isNode): p(true) closes a node (endNode), p(false) closes the innermost group
 * (endReplaceGroup; ComposerImpl ends replace, replaceable and movable groups the same way).
 */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** rememberedValue(). */
fun Composer.K(): Any? = rememberedValue()

/** updateRememberedValue(value). */
fun Composer.h0(value: Any?) = updateRememberedValue(value)

/** skipping: true when the group's inputs are unchanged and it may be skipped. */
fun Composer.z(): Boolean = skipping

/** skipToGroupEnd(). */
fun Composer.Q() = skipToGroupEnd()

/** consume(local): the current value of a composition local. */
fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)

/** changedInstance(value) (compared by identity: lambdas, unstable objects). */
fun Composer.h(value: Any?): Boolean = changedInstance(value)

/** changed(value) for objects (compared with equals). */
fun Composer.f(value: Any?): Boolean = changed(value)

/** changed(Boolean). */
fun Composer.g(value: Boolean): Boolean = changed(value)

/** changed(Int). */
fun Composer.d(value: Int): Boolean = changed(value)

/** currentCompositionLocalMap. */
fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap

/** startReusableNode(). */
fun Composer.a0() = startReusableNode()

/** createNode(factory). */
fun <T> Composer.k(factory: () -> T) = createNode(factory)

/** useNode(). */
fun Composer.k0() = useNode()

/** inserting: true while the composer inserts new groups (first composition of this part). */
val Composer.S: Boolean get() = inserting

/** startDefaults(). */
fun Composer.S() = startDefaults()

/** endDefaults(). */
fun Composer.q() = endDefaults()

/** defaultsInvalid. */
fun Composer.x(): Boolean = defaultsInvalid

/** compositeKeyHashCode (a Long; the compiled code folds it with Long.hashCode). */
val Composer.T: Long get() = compositeKeyHashCode

/** CompositionLocalMap. */
typealias n0_2 = CompositionLocalMap

/** ScopeUpdateScope: what endRestartGroup returns; its d takes the restart lambda. */
typealias t0_2 = ScopeUpdateScope

/** The type of Composer.Empty (the "nothing remembered yet" marker). */
typealias V_2 = Any

/** State, as the decompiled code names it without type arguments (it only reads value). */
typealias Z = androidx.compose.runtime.State<Any?>

/** State<T>, as the decompiled code names it with a type argument. */
typealias T0_2<T> = androidx.compose.runtime.State<T>

/**
 * The restart lambda of a restart scope: `scope.d = block` is updateScope(block) (write-only; the
 * compiled code never reads it back).
 */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("the restart lambda is write-only")
    set(block) = updateScope(block)
