/*
 * Holds three abstract members and a companion of static helpers. The helpers cover a composable
 * popup that remembers its transition state and coroutine scope in the composer, a lazily cached
 * info icon, a scheduler chooser, and Amplitude touch-event properties. They also cover a
 * string-to-body encoder that settles the charset, annotation and scope lookups, a prefix-based
 * name rewriter, and two sorters. infoIconCache is the only field the companion holds.
 */
package app.bridge2

import app.actions.ActionInvoker2
import android.app.Activity
import app.sort.MultiTypeComparator
import app.ui.compose.ContentLambda
import java.nio.charset.Charset
import kotlin.NoWhenBranchMatchedException
import popup.ScopeBlock
import scheduler.DelayedScheduler
import scheduler.ImmediateScheduler
import scheduler.Scheduler
import sort.CreationSortOrder
import sort.SortOrder

abstract class SharedUtils {
    abstract fun d(): Long

    abstract fun e(): hh.u_2?

    abstract fun n(sink: sh.h_2)

    companion object {
        // Set by the first getOutlinedInfoIcon call; setting it back to null makes the next call
        // rebuild the icon.
        @JvmField
        var infoIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        // Builds dirty from changed and the composer's checks, and skips the body when the skip
        // test passes. Otherwise it remembers an f0.K_2 and a scope, applies visible to the
        // f0.K_2, and draws the popup while its b or c is true. Each path registers a ScopeBlock
        // whose last argument is 0 on the early return and 1 otherwise.
        @JvmStatic
        fun AnimatedPopup(
            visible: Boolean,
            alignment: R0.e_2?,
            offset: Long,
            onDismissRequest: () -> Unit,
            content: androidx.compose.runtime.internal.ComposableLambda,
            composer: E0.p_2,
            changed: Int,
            defaults: Int
        ) {
            var resolvedAlignment = alignment
            var resolvedOffset = offset
            composer.Y(1940830524)
            // Counting from bit 1, each parameter owns three bits: visible 1-3, alignment 4-6,
            // offset 7-9, onDismissRequest 10-12 and content 13-15. When the caller's bits are 0,
            // the check sets the slot's lowest bit for false and the bit above it for true.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.g(visible)) 4 else 2) or changed
            } else {
                changed
            }
            val alignmentDefault = defaults and 2
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(alignment)) 32 else 16
            }
            // The offset slot is given 0x180, which is bits 7 and 8, without asking the composer.
            dirty = dirty or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.h(onDismissRequest)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.h(content)) 16384 else 8192
            }
            // Skip when no argument changed
            if ((dirty and 0x2493) == 9362 && composer.z()) {
                // The mask covers bit 0 plus the lowest bit of each slot, and 9362 requires every
                // one of those lowest bits to be set. For example, if composer.g(visible) is true,
                // dirty holds 4 in bits 1-3, bit 1 is clear, and the body runs.
                composer.Q()
            } else {
                // When bit 1 of defaults is set, Alignment.Center replaces whatever alignment was
                // passed.
                if (alignmentDefault != 0) {
                    resolvedAlignment = androidx.compose.ui.Alignment.Center
                }
                // The offset is always packed from (0, 0)
                val zero = 0L
                resolvedOffset = (zero and 0xffffffffL) or (zero shl 32)
                composer.W(-1841870563)
                var state = composer.K()
                val empty = androidx.compose.runtime.Composer.Empty
                // When composer.K returns Composer.Empty, a new f0.K_2(false) is created and given
                // to composer.h0. Otherwise the returned object is used, and visible is applied to
                // it on every run.
                if (state === empty) {
                    state = f0.K_2(false)
                    composer.h0(state)
                }
                val transitionState = state as f0.K_2
                composer.p(false)
                transitionState.a(visible)
                var scope = composer.K()
                if (scope === empty) {
                    scope = E0.w_2.o(composer)
                    composer.h0(scope)
                }
                val coroutineScope = scope as Qg.A_2
                val inspectionMode = composer.j(r1.t0_2.a) as Boolean
                composer.W(-1841864463)
                // Invokes content directly and passes (dirty shr 12) and 0xe, which moves
                // content's bits 13-15 to 1-3. It returns after its own registration, so the popup
                // path and the final registration are not reached.
                if (inspectionMode) {
                    content.invoke(composer, (dirty shr 12) and 0xe)
                    composer.p(false)
                    val recomposeScope = composer.r()
                    if (recomposeScope != null) {
                        recomposeScope.d = ScopeBlock(
                            visible,
                            resolvedAlignment,
                            resolvedOffset,
                            onDismissRequest,
                            content,
                            changed,
                            defaults,
                            0
                        )
                    }
                    return
                }
                composer.p(false)
                // The back handler and popup are composed only while transitionState.b or c is
                // true. When both are false nothing is drawn, but the remembered state is kept.
                if (transitionState.b.getValue() as Boolean || transitionState.c.getValue() as Boolean) {
                    composer.W(-1841859725)
                    // The comparison is true when onDismissRequest's slot holds only its middle
                    // bit. In that case, when the scope check is true, or when nothing is stored
                    // yet, a new ActionInvoker2 replaces the stored one.
                    val invalid = ((dirty and 0x1c00) == 2048) or composer.h(coroutineScope)
                    var backAction = composer.K()
                    if (invalid || backAction === empty) {
                        backAction = ActionInvoker2(8, coroutineScope, onDismissRequest)
                        composer.h0(backAction)
                    }
                    val onBack = backAction as () -> Unit
                    composer.p(false)
                    a.a_2.a(false, onBack, composer, 0)
                    val popupContent = M0.d_2.e(1065047949, ContentLambda(2, transitionState, content), composer)
                    // Shifting by 3 moves alignment to bits 1-3, offset to 4-6 and
                    // onDismissRequest to 7-9, which matches R1.p_2.b's first three arguments.
                    // 0x6000 marks the fifth slot, which is popupContent.
                    val shifted = dirty shr 3
                    R1.p_2.b(
                        resolvedAlignment,
                        resolvedOffset,
                        onDismissRequest,
                        null,
                        popupContent,
                        composer,
                        (shifted and 0x380) or ((shifted and 0xe) or 0x6000 or (shifted and 0x70))
                    )
                }
            }
            // Reached after a skip or a full run. It registers resolvedAlignment and
            // resolvedOffset, which equal the arguments after a skip and the replaced values after
            // a full run.
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = ScopeBlock(
                    visible,
                    resolvedAlignment,
                    resolvedOffset,
                    onDismissRequest,
                    content,
                    changed,
                    defaults,
                    1
                )
            }
        }

        // Any nonzero period, including a negative one, selects DelayedScheduler; 0 selects
        // ImmediateScheduler and drops the period.
        @JvmStatic
        fun createScheduler(concurrency: Int, period: Long, background: Int): Scheduler {
            return if (period != 0L) {
                DelayedScheduler(concurrency, period, background)
            } else {
                ImmediateScheduler(concurrency, background)
            }
        }

        // For the source text, underscores become spaces, the result is split on single spaces,
        // p4.d_2.a transforms each piece, and the pieces are joined with single spaces. Doubled
        // spaces therefore yield empty pieces that also go through the transform. For example,
        // "my_button" becomes the pieces my and button.
        @JvmStatic
        fun buildTouchEventProps(
            target: p4.c_2,
            activity: Activity
        ): Map<String, String?> {
            return mapOf(
                "[Amplitude] Action" to "touch",
                "[Amplitude] Target Class" to target.b,
                "[Amplitude] Target Resource" to target.c,
                "[Amplitude] Target Tag" to target.d,
                "[Amplitude] Target Text" to target.e,
                "[Amplitude] Target Source" to target.f
                    .replace("_", " ")
                    .split(" ")
                    .joinToString(" ", transform = p4.d_2.a),
                "[Amplitude] Hierarchy" to target.g,
                "[Amplitude] Screen Name" to L7.a_2.i(activity)
            )
        }

        // A null media type keeps ih.a_2.i as the charset. A missing or rejected charset name also
        // keeps ih.a_2.i, and the type is rebuilt with "; charset=utf-8" appended; the type
        // becomes null if hh.u_2.a throws on that.
        @JvmStatic
        fun encodeBody(mediaType: hh.u_2?, string: String): hh.D_2 {
            var newMediaType = mediaType
            var charset: Charset = ih.a_2.i
            if (newMediaType != null) {
                // An unknown or missing charset falls back to the default and is appended to the media type
                val charset0: Charset? = try {
                    val charsetName = newMediaType.c
                    if (charsetName != null) {
                        Charset.forName(charsetName)
                    } else {
                        null
                    }
                } catch (e: IllegalArgumentException) {
                    null
                }
                if (charset0 == null) {
                    newMediaType = try {
                        hh.u_2.a("$newMediaType; charset=utf-8")
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    charset = charset0
                }
            }
            val bytes = string.toByteArray(charset)
            val length = bytes.size
            val size = bytes.size.toLong()
            val offset = 0L
            val byteCount = length.toLong()
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException()
            }
            return hh.D_2(newMediaType, length, bytes)
        }

        @JvmStatic
        fun findAnnotation(annotations: Mf.h_2, fqName: kg.c_2): Mf.b_2? {
            return annotations.firstOrNull { it.a() == fqName }
        }

        @JvmStatic
        fun listClassesIn(scope: ug.q_2, kindFilter: ug.f_2?, flags: Int): Collection<*> {
            val filter = if ((flags and 1) != 0) ug.f_2.m else kindFilter
            return scope.f(filter, ug.l.b)
        }

        // Returns the cached icon when there is one; otherwise it builds the vector, stores it in
        // infoIconCache and returns it.
        @JvmStatic
        fun getOutlinedInfoIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            infoIconCache?.let { return it }
            val builder = e1.e_2("Outlined.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = Y0.Q_2(Y0.t.b)
            val path = Fe.e_2(3)
            val nodes = path.a
            path.k(11.0f, 7.0f)
            path.i(2.0f)
            path.o(2.0f)
            path.i(-2.0f)
            path.f()
            path.k(11.0f, 11.0f)
            path.i(2.0f)
            path.o(6.0f)
            path.i(-2.0f)
            path.f()
            path.k(12.0f, 2.0f)
            nodes.add(e1.k(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f))
            path.l(4.48f, 10.0f, 10.0f, 10.0f)
            path.l(10.0f, -4.48f, 10.0f, -10.0f)
            nodes.add(e1.p_2(17.52f, 2.0f, 12.0f, 2.0f))
            path.f()
            path.k(12.0f, 20.0f)
            path.g(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
            path.l(3.59f, -8.0f, 8.0f, -8.0f)
            path.l(8.0f, 3.59f, 8.0f, 8.0f)
            path.l(-3.59f, 8.0f, -8.0f, 8.0f)
            path.f()
            e1.e_2.a(builder, nodes, 0, fill)
            return builder.b().also { infoIconCache = it }
        }

        @JvmStatic
        fun hasAnnotation(annotations: Mf.h_2, fqName: kg.c_2): Boolean {
            return annotations.E(fqName) != null
        }

        // Returns null when name.b is true, when c does not start with prefix, when c equals
        // prefix, or when the character after prefix is a-z. When flag 8 is clear and newPrefix is
        // non-null, newPrefix replaces prefix. Otherwise, when flag 4 is clear, name comes back
        // unchanged. When flag 4 is set, the stripped remainder is adjusted and returned only if
        // kg.e_2.f accepts it.
        @JvmStatic
        fun toKotlinClassName(name: kg.e_2, prefix: String, newPrefix: String?, flags: Int): kg.e_2? {
            val trim = (flags and 4) != 0
            val replacement = if ((flags and 8) != 0) null else newPrefix
            if (name.b) return null

            val c = name.c()
            if (!c.startsWith(prefix) || c.length == prefix.length) return null

            val c2 = c[prefix.length]
            // Only ASCII a to z are rejected here; digits and other characters pass.
            if (c2 in 'a'..'z') return null

            if (replacement != null) {
                return kg.e_2.e(replacement + c.removePrefix(prefix))
            }
            if (!trim) return name

            var trimmed = c.removePrefix(prefix)
            if (trimmed.isNotEmpty() && K.f_2.i(0, trimmed)) {
                if (trimmed.length != 1 && K.f_2.i(1, trimmed)) {
                    // Lower-case the leading upper-case run, keeping the last of it when more follows
                    val index = trimmed.indices.firstOrNull { !K.f_2.i(it, trimmed) }
                    // Because K.f_2.i holds at positions 0 and 1, index is at least 2. For "ABCd"
                    // with i holding at 0-2, index is 3, end is 2, l gets "AB" and "Cd" is kept.
                    // If i never fails, l gets the whole string.
                    trimmed = if (index != null) {
                        val end = index - 1
                        K.f_2.l(trimmed.substring(0, end)) + trimmed.substring(end)
                    } else {
                        K.f_2.l(trimmed)
                    }
                } else if (trimmed.isNotEmpty()) {
                    // Reached for a one-character string or when i fails at position 1. Only an
                    // ASCII A-Z first letter is lowered, so "X" becomes "x".
                    val firstLetter = trimmed[0]
                    if (firstLetter in 'A'..'Z') {
                        trimmed = firstLetter.lowercaseChar() + trimmed.substring(1)
                    }
                }
            }

            return if (kg.e_2.f(trimmed)) {
                kg.e_2.e(trimmed)
            } else {
                null
            }
        }

        // Ordinals 0-5 map to comparator variants 15, 16, 18, 20, 17 and 19, and any other ordinal
        // throws NoWhenBranchMatchedException. sortedWith returns a new list, keeps equal items in
        // their input order, and leaves the input unchanged.
        @JvmStatic
        fun sortItems(collection: Iterable<*>, sort: SortOrder): List<Any?> {
            val comparator = when (sort.ordinal) {
                0 -> MultiTypeComparator(15)
                1 -> MultiTypeComparator(16)
                2 -> MultiTypeComparator(18)
                3 -> MultiTypeComparator(20)
                4 -> MultiTypeComparator(17)
                5 -> MultiTypeComparator(19)
                else -> throw NoWhenBranchMatchedException()
            }
            return collection.sortedWith(comparator)
        }

        // Ordinals 0-3 map to variants 23, 21, 24 and 22, and any higher ordinal throws.
        @JvmStatic
        fun sortItemsBy(collection: Iterable<*>, sort: CreationSortOrder): List<Any?> {
            val comparator = when (sort.ordinal) {
                0 -> MultiTypeComparator(23)
                1 -> MultiTypeComparator(21)
                2 -> MultiTypeComparator(24)
                3 -> MultiTypeComparator(22)
                else -> throw NoWhenBranchMatchedException()
            }
            return collection.sortedWith(comparator)
        }
    }
}
