package app.bookshelf

import android.animation.Animator
import app.billing2.BillingEventSink
import app.camera.getActionId
import com.valnotix.livedewarp.billing.PurchaseCanceledException
import com.valnotix.livedewarp.billing.PurchaseDuplicatedException
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseNotFoundException
import app.model.ColorTagEvent
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import java.io.File

// Function object whose transformation is selected by [kind].
public class MultiFunction(@JvmField public val kind: Int) : (Any?) -> Any? {

    /**
     * Taking a TrashListViewModel always selects kind 9; the view model itself is not kept.
     */
    public constructor(viewModel: TrashListViewModel) : this(9)

    /**
     * Each branch casts param to the type it expects, so input of another type throws
     * ClassCastException. Any other kind throws IllegalArgumentException.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast rejects null, so only true or false can be negated.
                val value = param as Boolean
                return !value
            }
            1 -> {
                val list = param as List<*>
                return list.size
            }
            2 -> {
                val list = param as List<*>
                return list.isEmpty()
            }
            3 -> {
                // Requires a LinkedHashSet specifically; a plain HashSet fails the cast.
                val set = param as LinkedHashSet<*>
                return set.size
            }
            4 -> {
                val text = param as String
                // Only emptiness matters, and the result is a Long. For example, "" gives 0L, and
                // both "a" and a 10,000-character string give 500L.
                return (if (text.length == 0) 0 else 500).toLong()
            }
            5 -> {
                val file = param as File
                // Any File gives true; only the cast can fail.
                return true
            }
            6 -> {
                val file = param as File
                // Tests the end of the absolute path. For example, /x/p.origin gives true, but
                // /x/p.origin.jpg and /x/p.ORIGIN give false.
                return file.absolutePath.endsWith(".origin")
            }
            7 -> {
                val file = param as File
                // Same test as kind 6.
                return file.absolutePath.endsWith(".origin")
            }
            8 -> {
                val mode = param as SelectionMode
                // True for every mode except NONE. TrashListViewModel derives isEditMode with the
                // same rule.
                return mode != SelectionMode.NONE
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val list = param as List<Trash>
                // Returns a new list with the oldest removal first. sortedBy is stable, so entries
                // with equal dates keep their input order.
                return list.sortedBy { it.removedDate }
            }
            10 -> {
                val animator = param as Animator
                // The animator is ignored once the cast succeeds.
                return Unit
            }
            11 -> {
                val entry = param as Map.Entry<*, *>
                val key = entry.key as String
                val rawValue = entry.value
                // Object arrays print their elements, so key "k" with arrayOf(1, 2) gives "k : [1,
                // 2]". Primitive arrays such as IntArray are not Array<*>, so they use their
                // default toString. A null value gives "k : null". A key that is not a String
                // fails the cast.
                val displayValue = (rawValue as? Array<*>)?.contentToString() ?: rawValue
                return "$key : $displayValue"
            }
            12 -> {
                // Kinds 12 to 15 only report a failure to the callback, each with a different
                // exception type, and then return Unit.
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseFailedException())
                return Unit
            }
            13 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseNotFoundException())
                return Unit
            }
            14 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseCanceledException())
                return Unit
            }
            15 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseDuplicatedException())
                return Unit
            }
            16 -> {
                val seq = param as Sequence<*>
                // Returns the iterator without advancing it; the caller consumes the sequence.
                return seq.iterator()
            }
            17 -> {
                // Accepts any value, including null, and returns true only for null.
                return param == null
            }
            18 -> {
                val unit = param as Unit
                return Unit
            }
            // Kinds 19, 20 and 23 to 29 were bodies of Compose-runtime, coroutine and WorkManager
            // internals (snapshot listeners, WorkSpec queries) and of a page-task reset whose DAO
            // is gone; nothing builds a MultiFunction with those kinds, so they are left out.
            21 -> {
                // Identity: the argument is returned unchanged, null included.
                return param
            }
            22 -> {
                val colorTagEvent = param as ColorTagEvent
                return colorTagEvent.getActionId()
            }
            else -> throw IllegalArgumentException("MultiFunction kind $kind")
        }
    }
}
