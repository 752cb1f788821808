/*
 * Packs many unrelated zero-argument actions into one class: invoke switches on switchId and casts
 * target to the type that branch needs, so the pair given at construction must match or the cast
 * throws ClassCastException. Some branches change target (toggling, counting, flagging, walking a
 * node tree) and return hf.x_2.a. Others build and return a value, such as a datastore path
 * result, the input method service, an input connection or a search result. Neither field changes
 * after construction, and nothing else is kept between calls.
 */
package app.animation

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.valnotix.livedewarp.system.migration.FlingDecaySpec
import java.io.File

// Shared zero-argument callback: switchId selects the action that runs on target.
class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val switchId: Int
) : kotlin.jvm.internal.m_2(0), wf.a_2 {

    /**
     * Ignores options and fixes switchId at 5, so invoke on such an instance always resolves the
     * preset file under the context's files directory.
     */
    constructor(context: Context, options: F2.b_2) : this(context, 5)

    /**
     * Each branch returns from inside the when; a switchId outside 0 to 28 falls to else, which
     * expects an r1.N_2 target.
     */
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                // Flips the Boolean held in n.value; a value there that is not a Boolean throws on
                // the cast.
                val visible = (target as A0.b_2).n
                visible.value = !(visible.value as Boolean)
                return hf.x_2.a
            }
            1 -> {
                q1.f_2.m(target as A0.c_2)
                return hf.x_2.a
            }
            2 -> return (target as N1.c_2).r0(125)
            3 -> {
                // Returns the first list element whose b.u() is true, or null for an empty list or
                // no match; each element is cast as it is reached, so an element of another type
                // throws before later ones are checked.
                var match: Any? = null
                for (candidate in target as List<*>) {
                    if ((candidate as o1.U_2).b.u()) {
                        match = candidate
                        break
                    }
                }
                return match as o1.U_2?
            }
            4 -> {
                val source = target as D4.d_2
                val factory = source.e
                val options = source.a
                return factory.c(source, options.a, source.f, options.f)
            }
            5 -> {
                sh.x_2.b
                // The path is built from the application context rather than target itself, so any
                // Context of the same app gives the same result: a files dir F yields
                // F/datastore/filename_preset.pb.
                val context = target as Context
                val filesDir = context.applicationContext.filesDir
                val relativePath = "datastore/" + "filename_preset.pb"
                val absolutePath = File(filesDir, relativePath).absolutePath
                return pa.a_2.s(absolutePath, false)
            }
            6 -> {
                // The service is looked up through the context of the View held in b, so b must be
                // a View.
                val systemService =
                    ((target as s9.f_2).b as View).context.getSystemService("input_method")
                return systemService as InputMethodManager
            }
            7 -> {
                val view = (target as G1.B_2).a
                // Creates a BaseInputConnection on a with fullEditor set to false.
                return BaseInputConnection(view, false)
            }
            8 -> {
                // Removal from G2.G_2.c by absolute path happens while holding G2.G_2.d, so it is
                // serialized with any other block synchronized on that same object.
                val lock = G2.G_2.d
                val file = target as File
                synchronized(lock) {
                    G2.G_2.c.remove(file.absolutePath)
                }
                return hf.x_2.a
            }
            9 -> {
                // The file comes from the target's own invoke; unless tf.j_2.k(file) equals
                // preferences_pb an IllegalStateException naming the file is thrown, otherwise the
                // file's absolute form is returned.
                val file = (target as B0.f0_2).invoke() as File
                if (tf.j_2.k(file) != "preferences_pb") {
                    val message = K.e_2.e(
                        "File extension for file: ", file,
                        " does not match required extension for Preferences file: preferences_pb"
                    ).toString()
                    throw IllegalStateException(message)
                }
                val absoluteFile = file.absoluteFile
                return absoluteFile
            }
            10 -> {
                val popup = target as R1.z_2
                val coordinates = R1.z_2.i(popup)
                // True only when i(popup) gives non-null coordinates whose u() is true and
                // popupContentSize is set; any missing piece yields false.
                return (if (coordinates != null && coordinates.u()) coordinates else null) != null &&
                    popup.popupContentSize != null
            }
            11 -> {
                val density = (target as T1.z_2).e
                return T1.A_2(density)
            }
            12 -> {
                (target as W0.v_2).K0()
                return hf.x_2.a
            }
            13 -> {
                (target as e.b_2).e(true)
                return hf.x_2.a
            }
            14 -> {
                // Advances counter only while its h() still equals owner.k: with k = 3 and h() = 3
                // the first call sets it to 4, and a repeat call finds 4 and leaves it, so the
                // bump happens at most once per k.
                val owner = target as e1.I_2
                val expected = owner.k
                val counter = owner.h
                if (expected == counter.h()) {
                    counter.i(counter.h() + 1)
                }
                return hf.x_2.a
            }
            15 -> return f0.e_2.l((target as Qg.A_2).coroutineContext)
            16 -> {
                (target as g0.f_2).R.invoke()
                return true
            }
            17 -> {
                // C1 may be null, in which case nothing runs, but true is still returned.
                val callback = (target as g0.y_2).C1
                callback?.invoke()
                return true
            }
            18 -> {
                // Two-phase search for a W0.v_2: first through node.a and its delegates, then
                // through the children; the result is the Boolean from that node, or false when
                // neither phase reaches one.
                val node: R0.q_2 = target as g0.G_2
                val direction = W0.n_2.d
                var current: R0.q_2? = node.a
                var pending: G0.e_2? = null
                // Stays false unless a W0.v_2 is reached; there K0().a chooses between the node's
                // own N0(7) and W0.f_2.i with 7 and direction.
                var focused = false
                // Look through this node and its delegates first, then through its children,
                // for the first node of kind 0x400.
                while (true) {
                    // Phase two starts only when current is null, which happens once the delegate
                    // walk runs out of pending entries.
                    if (current == null) {
                        // n1.a_2.b receives the unattached message when node.a.t_2 is false,
                        // before any child is read.
                        if (!node.a.t_2) {
                            n1.a_2.b("visitChildren called on an unattached node")
                        }
                        // An explicit stack with room for 16 entries at first; entries are taken
                        // from the end, so the most recently pushed branch is searched first.
                        val branches = G0.e_2(arrayOfNulls<R0.q_2>(16))
                        val self = node.a
                        val firstChild = self.f
                        // With no first child, self and the stack go to q1.f_2.b instead of
                        // pushing anything directly.
                        if (firstChild == null) {
                            q1.f_2.b(branches, self)
                        } else {
                            branches.b(firstChild)
                        }
                        visit@ while (true) {
                            var size = branches.c
                            if (size == 0) {
                                break
                            }
                            size--
                            val popped = branches.k(size) as R0.q_2
                            // A popped entry whose d lacks bit 0x400 is not searched itself; it is
                            // handed to q1.f_2.b together with the stack and the loop moves on.
                            if ((popped.d and 0x400) == 0) {
                                q1.f_2.b(branches, popped)
                                continue
                            }
                            var candidate: R0.q_2? = popped
                            // Walks the sibling chain through f until one has bit 0x400 in c; that
                            // one is resolved, and if it yields no W0.v_2 the search goes to the
                            // next stack entry rather than to its later siblings.
                            sibling@ while (true) {
                                if (candidate == null) {
                                    continue@visit
                                }
                                if ((candidate.c and 0x400) != 0) {
                                    var delegates: G0.e_2? = null
                                    while (candidate != null) {
                                        if (candidate is W0.v_2) {
                                            if (candidate.K0().a) {
                                                focused = candidate.N0(7)
                                                break@sibling
                                            }
                                            focused = W0.f_2.i(candidate, 7, direction)
                                            break@sibling
                                        }
                                        // A q1.m_2 carrying the bit is expanded through its x
                                        // chain: exactly one matching delegate replaces candidate
                                        // directly, while two or more are all pushed, the first
                                        // included, onto a stack created only then.
                                        if ((candidate.c and 0x400) != 0 && candidate is q1.m_2) {
                                            var delegate: R0.q_2? = candidate.x
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = G0.e_2(arrayOfNulls<R0.q_2>(16))
                                                        }
                                                        if (candidate != null) {
                                                            delegates.b(candidate)
                                                            candidate = null
                                                        }
                                                        delegates.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                // Exactly one match: loop again on that delegate
                                                // without touching the stack.
                                                continue
                                            }
                                        }
                                        // Anything neither a W0.v_2 nor an expandable q1.m_2 is
                                        // dropped, and the next candidate comes from
                                        // q1.f_2.f(delegates); a null there ends this inner walk.
                                        candidate = q1.f_2.f(delegates)
                                    }
                                    continue@visit
                                }
                                candidate = candidate.f
                            }
                            break
                        }
                    } else {
                        // Phase one repeats the delegate expansion used in phase two, with pending
                        // holding the entries when several delegates match.
                        if (current !is W0.v_2) {
                            if ((current.c and 0x400) != 0 && current is q1.m_2) {
                                var delegate: R0.q_2? = current.x
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.c and 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = G0.e_2(arrayOfNulls<R0.q_2>(16))
                                            }
                                            if (current != null) {
                                                pending.b(current)
                                                current = null
                                            }
                                            pending.b(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = q1.f_2.f(pending)
                            continue
                        }
                        if (current.K0().a) {
                            focused = current.N0(7)
                        } else {
                            focused = W0.f_2.i(current, 7, direction)
                        }
                    }
                    return focused
                }
            }
            19 -> {
                val node = target as i0.f0_2
                // Density comes from q1.f_2.i with r1.h0_2.h and must be an N1.c_2; each run
                // replaces the fling behavior's a with a fresh f0.v_2 around a new FlingDecaySpec.
                val density = q1.f_2.i(node, r1.h0_2.h) as N1.c_2
                val flingBehavior = node.w1
                val decaySpec = FlingDecaySpec(density)
                flingBehavior.a = f0.v_2(decaySpec)
                return hf.x_2.a
            }
            20 -> return (target as j1.d_2).d
            21 -> return (target as j1.g_2).J0()
            22 -> {
                val source = target as O0.g_2
                val empty = jf.v_2.a
                return o0.N_2(source, empty)
            }
            23 -> {
                val state = target as o1.D_2
                // k() on c runs only while f holds false and c is non-null; otherwise nothing
                // happens.
                if (!(state.f.value as Boolean)) {
                    val scope = state.c
                    if (scope != null) {
                        scope.k()
                    }
                }
                return hf.x_2.a
            }
            24 -> {
                val manager = (target as o1.l0_2).a()
                val root = manager.a
                val version = (root.o() as G0.b_2).a.c
                // Work happens only when manager.t differs from the version read from root; this
                // branch does not itself assign manager.t.
                if (manager.t != version) {
                    val nodes = manager.f
                    val values = nodes.c
                    val metadata = nodes.a
                    // Metadata has one word per group of eight value slots; with fewer than two
                    // words lastIndex is negative and no slot is visited.
                    val lastIndex = metadata.size - 2
                    // Visit every occupied slot of the map and mark its entry.
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Every group yields 8 slots except the last: for group <
                                // lastIndex the inverted difference is non-negative, so the shift
                                // gives 0 and count is 8, while group == lastIndex gives -1 ushr
                                // 31 = 1 and count 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // A low byte below 128 selects the slot; the value at index
                                    // group * 8 + slot gets d = true.
                                    if ((0xffL and word) < 128L) {
                                        (values[(group shl 3) + slot] as o1.D_2).d = true
                                    }
                                    word = word shr 8
                                }
                                // A group with fewer than 8 slots is the last one, so the scan
                                // stops there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // After marking, root goes to q1.G_2.W when g is set and z1.e is false, or to
                    // q1.G_2.Y when g is null and q() is false, each with false and 7.
                    if (root.g != null) {
                        if (!root.z1.e) {
                            q1.G_2.W(root, false, 7)
                        }
                    } else if (!root.q()) {
                        q1.G_2.Y(root, false, 7)
                    }
                }
                return hf.x_2.a
            }
            25 -> {
                val tracker = target as p1.d_2
                val modifierInfos = tracker.c
                val modifiers = tracker.b
                val nodeInfos = tracker.e
                // f is cleared before the callbacks run, so a value set during them is what
                // remains afterwards.
                tracker.f = false
                val invalidated = HashSet<q1.c_2>()
                val nodes = tracker.d
                val nodeArray = nodes.a
                val nodeCount = nodes.c
                // Nodes and their infos are parallel lists read at the same index, so nodeInfos
                // needs at least nodeCount entries; p1.d_2.b runs only for heads whose t_2 is
                // true, each time with the shared invalidated set.
                for (index in 0 until nodeCount) {
                    val layoutNode = nodeArray[index] as q1.G_2
                    val info = nodeInfos.a[index] as p1.h_2
                    val head = layoutNode.y1_3.g as R0.q_2
                    if (head.t_2) {
                        p1.d_2.b(head, info, invalidated)
                    }
                }
                // Both lists are reset with g() after the pass, whether or not any entry was
                // processed.
                nodes.g()
                nodeInfos.g()
                val modifierArray = modifiers.a
                val modifierCount = modifiers.c
                for (index in 0 until modifierCount) {
                    val modifier: R0.q_2 = modifierArray[index] as q1.c_2
                    val info = modifierInfos.a[index] as p1.h_2
                    if (modifier.t_2) {
                        p1.d_2.b(modifier, info, invalidated)
                    }
                }
                modifiers.g()
                modifierInfos.g()
                // L0 runs last, after both list pairs are done, and the HashSet gives each
                // collected modifier a single call even if it was added more than once.
                for (modifier in invalidated) {
                    modifier.L0()
                }
                return hf.x_2.a
            }
            26 -> {
                val toggle = target as q0.a_2
                // Passes the negation of C1 to D1; C1 itself is not assigned here.
                toggle.D1.invoke(!toggle.C1)
                return hf.x_2.a
            }
            27 -> {
                val delegate = (target as q1.G_2).z1
                // Sets p.p0 and, only when the lookahead delegate q exists, its L as well.
                delegate.p.p0 = true
                val lookahead = delegate.q
                if (lookahead != null) {
                    lookahead.L = true
                }
                return hf.x_2.a
            }
            28 -> {
                val block = target as wf.k
                val scope = q1.g0_2.D1
                block.invoke(scope)
                // M is recomputed from w.a(y, B, A) only after block has run on the same scope, so
                // it reflects whatever block changed.
                scope.M = scope.w.a(scope.y, scope.B, scope.A)
                return hf.x_2.a
            }
            else -> {
                Qg.C_2.i((target as r1.N_2).c, null)
                return hf.x_2.a
            }
        }
    }
}
