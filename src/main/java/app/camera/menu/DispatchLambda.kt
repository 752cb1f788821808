/*
 * Packs up to three captured values and a kind into one no-argument callback; invoke casts the
 * slots back to the types that kind expects and runs that kind's work. The secondary constructors
 * fix the kind and decide which slot holds which value, so a branch finds its callback in second
 * or third depending on how it was built. The branches toggle or choose between callbacks, swap
 * composer state, merge two lists, import a page, unregister a network callback, pick a PDF,
 * confirm deletion, open page text, clear or join text fields, and show a PIN dialog. Every branch
 * except kinds 1 and 2 returns Unit.
 */
package app.camera.menu

import E0.F0_2
import E0.J0_2
import E0.Y_2
import E0.Z
import F0.J_2
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.books.BookActionLambda
import app.contracts.DocumentPickContract
import app.events.CameraRequest
import model.Book
import app.listeners2.ActivityResultHandler
import app.state.FlagState
import app.state.GateState
import app.storage.StorageUtils
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.TextViewerActivity
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ConfirmDeleteClickListener
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.PinInputDialog
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsScreen
import com.valnotix.livedewarp.system.PageTextReader
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlin.jvm.internal.Ref

/** Runs one of several small no-argument callbacks, chosen by [kind]. */
class DispatchLambda(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {

    /**
     * Builds kind 1; the Y_2 argument is accepted and then dropped.
     */
    constructor(composer: E0.p_2, changeList: F0.a_2, table: F0_2, unused: Y_2) : this(composer, changeList, table, 1)

    /**
     * Puts the function argument into the third slot and the third positional value into second.
     * Being the more specific overload, it is chosen whenever the second argument is typed as ()
     * -> Any?.
     */
    constructor(first: Any?, third: () -> Any?, second: Any?, kind: Int) : this(first, second, third, kind)

    /**
     * Builds kind 9, with the clear callback in third and the two fields in first and second.
     */
    constructor(onClear: () -> Any?, firstField: Z, secondField: Z) : this(firstField, secondField, onClear, 9)

    /**
     * Builds kind 10, with the submit callback in second, so the joined text is prefix followed by
     * suffix.
     */
    constructor(onSubmit: (Any?) -> Any?, prefix: Z, suffix: Z) : this(prefix, onSubmit, suffix, 10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each cast throws if its slot holds another type, so a slot mix-up shows up here rather
        // than at construction.
        when (kind) {
            0 -> {
                // A non-null first is inverted before it reaches block, so true gives
                // block(false); a null first skips block and runs fallback.
                val value = first as Boolean?
                val block = second as (Any?) -> Any?
                val fallback = third as () -> Any?
                if (value != null) block(!value) else fallback()
                return Unit
            }
            1 -> {
                val composer = first as E0.p_2
                val changeList = second as F0.a_2
                val table = third as F0_2
                // Swaps in the given change list and slot table, restoring the previous ones afterwards.
                val writer = composer.M
                val previousChangeList = writer.b
                try {
                    writer.b = changeList
                    val previousTable = composer.G
                    val previousOffsets = composer.o
                    val previousMap = composer.v
                    // o and v are cleared to null for the swap. Each finally restores what its own
                    // try replaced, innermost first: writer.e, then G, o and v, then writer.b.
                    // These come back even when the body throws.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = table
                        val previousFlag = writer.e
                        try {
                            writer.e = false
                            throw NullPointerException()
                        } finally {
                            writer.e = previousFlag
                        }
                    } finally {
                        composer.G = previousTable
                        composer.o = previousOffsets
                        composer.v = previousMap
                    }
                } finally {
                    writer.b = previousChangeList
                }
            }
            2 -> {
                val anchor = first as E0.a_2?
                val layout = second as J0_2
                val grouping = third as J_2
                // layout.a is called only when an anchor is given.
                if (anchor != null) {
                    layout.a(layout.c(anchor) - layout.t)
                }
                val leading: List<*> = Xj.a_2.a(layout, null, layout.t, null)
                val lastItem = jf.m_2.l0(leading) as Q0.b_2?
                val index = lastItem?.a
                // When index is null, grouping.b still runs, but its list is used unchanged.
                var trailing: List<*> = grouping.b(index)
                if (index != null && trailing.isNotEmpty()) {
                    // drop(1) removes trailing's first element, and the elements from Ai.l.s take
                    // its place: trailing [x, y, z] becomes those elements followed by y and z.
                    trailing = (Ai.l.s(Q0.b_2(null, index)) as Collection<*>) + trailing.drop(1)
                }
                // The result is leading followed by the possibly rewritten trailing.
                return leading + trailing
            }
            3 -> {
                val activity = first as CameraActivity
                val page = second as Page
                val request = third as CameraRequest
                activity.cameraViewModel.selectedPage.k(page)
                activity.cameraViewModel
                // StorageUtils.sync runs before importPages. importPages gets a one-element list
                // built from the page, the request and a null last argument.
                StorageUtils.sync()
                activity.importPages(listOf(Ai.n_2.k(page)), request, null)
                return Unit
            }
            4 -> {
                val onChange = first as (Any?, Any?) -> Any?
                val textState = second as Z
                val flagState = third as Z
                // Both states are read when invoke runs, not when the lambda was built. text may
                // be null, but a null flag makes the Boolean cast throw.
                val text = textState.value as String?
                val flag = flagState.value as Boolean
                onChange(text, flag)
                return Unit
            }
            5 -> {
                val registered = first as Ref.BooleanRef
                val manager = second as ConnectivityManager
                val callback = third as Q3.d_2
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not registered, so the BooleanRef gates the call.
                if (registered.element) {
                    M3.v_2.e().a(Q3.i_2.a, "NetworkRequestConstraintController unregister callback")
                    manager.unregisterNetworkCallback(callback)
                }
                return Unit
            }
            6 -> {
                val activity = first as androidx.appcompat.app.AppCompatActivity
                val book = second as Book
                val fragment = third as BooksFragment
                val mimeTypes = arrayOf("application/pdf")
                // A BookActionLambda of kind 5 over this book, activity and fragment is wrapped in
                // an ActivityResultHandler of kind 8. That handler is passed alongside a contract
                // limited to application/pdf under the key import_prepare.
                val callback = BookActionLambda(book, activity, fragment, 5)
                Analytics.track(AnalyticsScreen.IMPORT_IMAGES)
                activity.activityResultRegistry
                    .d("import_prepare", DocumentPickContract(mimeTypes, 0), ActivityResultHandler(callback, 8))
                    .a(Unit)
                return Unit
            }
            7 -> {
                val context = first as Context
                val fragment = second as BooksFragment
                val books = third as List<Book>
                // Only h gets a listener: a ConfirmDeleteClickListener over the fragment and the
                // whole books list. d gets null.
                y7.b_2(context, 2132083712).b(2132019116)
                    .h(2132018139, ConfirmDeleteClickListener(fragment, books, 0))
                    .d(2132017303, null).show()
                return Unit
            }
            8 -> {
                val page = first as Page
                val dialog = second as ImageTextPageListDialog
                val book = third as Book?
                val text = PageTextReader.read(Ai.m_2.j(page))
                // Null or empty page text opens nothing. Otherwise TextViewerActivity receives one
                // bundle under KEY_SCROLL_VIEW, holding the book (which may be null) and the page
                // number.
                if ((text ?: "").length > 0) {
                    val activity = dialog.requireActivity()
                    val context = dialog.requireContext()
                    val pageNo = page.pageNo.toInt()
                    val intent = Intent(context, TextViewerActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BOOK", book)
                    bundle.putInt("KEY_PAGE_NO", pageNo)
                    intent.putExtra("KEY_SCROLL_VIEW", bundle)
                    activity.startActivity(intent)
                }
                return Unit
            }
            9 -> {
                val onClear = third as () -> Any?
                val firstField = first as Z
                val secondField = second as Z
                // onClear runs before both fields are reset to the empty string.
                onClear()
                firstField.value = ""
                secondField.value = ""
                return Unit
            }
            10 -> {
                val onSubmit = second as (Any?) -> Any?
                val prefix = first as Z
                val suffix = third as Z
                // String?.plus writes a null side as the text null, so prefix ab with suffix null
                // submits abnull.
                onSubmit((prefix.value as String?) + (suffix.value as String?))
                return Unit
            }
            11 -> {
                val activity = first as FragmentActivity
                val onConfirm = third as () -> Any?
                val onCancel = second as () -> Any?
                val fragmentManager = activity.supportFragmentManager
                val dialog = PinInputDialog()
                val arguments = Bundle()
                // The same request key string goes into the dialog arguments and is passed to i0,
                // together with the activity and both callbacks.
                arguments.putString("KEY_REQUEST_KEY", "pin_input_dialog")
                dialog.arguments = arguments
                dialog.E(fragmentManager, null)
                fragmentManager.i0(
                    "pin_input_dialog",
                    activity,
                    com.dordavel.channel.plugin.android.activity.chat.viewholder.e_2(20, onConfirm, onCancel)
                )
                return Unit
            }
            12 -> {
                val gate = first as GateState
                val onPassed = third as () -> Any?
                val blockedState = second as Z
                // onPassed is skipped when the gate has not passed; blockedState is set true
                // instead and is never reset here.
                if (gate.passed) onPassed() else blockedState.value = true
                return Unit
            }
            else -> {
                // Any kind not listed above lands here; third runs when the flag is enabled,
                // second otherwise.
                val state = first as FlagState
                val onEnabled = third as () -> Any?
                val onDisabled = second as () -> Any?
                if (state.enabled) onEnabled() else onDisabled()
                return Unit
            }
        }
    }
}
