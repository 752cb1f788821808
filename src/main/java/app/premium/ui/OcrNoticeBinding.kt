/*
 * Binds a notice layout's title, message and button to a page count and a NotEnoughPagesDialog.
 * Setters mark dirty bits and request a rebind. executeBindings() then takes the bits and acts on
 * those that match. It formats the page count into an underlined HTML title, and on a full rebind
 * it also sets the message and attaches the click listener. A click reaches onAction(), which logs
 * a premium event when the dialog's analytics target is an AnalyticsArgument and then dismisses
 * its Dismissible host.
 */
package app.premium.ui

import androidx.databinding.DataBindingComponent
import android.text.Html
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import android.text.Spanned
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import listeners.ViewActionHandler
import app.dialog3.Dismissible
import app.dialog3.NotEnoughPagesDialog
import app.listener.DispatchingClickListener
import app.premium3.AnalyticsArgument
import util.AppUtils
import app.view.UiUtils
import com.valnotix.livedewarp.system.Analytics2

class OcrNoticeBinding private constructor(root: View, os: Array<Any?>) : ViewDataBinding(null as DataBindingComponent?, root, 0), ViewActionHandler {

    /**
     * mapBindings gathers four views into the array: slot 0 is the root layout and slots 1 to 3
     * are read into the fields below.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 4, null, null))

    @JvmField
    var viewModel: NotEnoughPagesDialog? = null

    @JvmField
    var pageCount = 0

    val titleView: MaterialTextView = os[1] as MaterialTextView

    val messageView: MaterialTextView = os[2] as MaterialTextView

    val actionButton: MaterialButton = os[3] as MaterialButton

    /**
     * 0x1 marks a page-count change, 0x2 a new view model and 0x4 a full rebind. The initial
     * all-set value is replaced by invalidateAll() in init.
     */
    var mDirtyFlags: Long = -1L

    val clickListener: DispatchingClickListener

    init {
        (os[0] as ConstraintLayout).setTag(null)
        titleView.setTag(null)
        messageView.setTag(null)
        actionButton.setTag(null)
        setRootTag(root)
        // Created before invalidateAll() so the full rebind it requests has a listener to attach;
        // the button's clicks reach onAction() with source id 1.
        clickListener = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    /**
     * Bit 0x1 falls inside the 0x5 mask in executeBindings(), so the next pass rebuilds only the
     * title.
     */
    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(52)
        requestRebind()
    }

    /**
     * sourceId is not read because the button is the only dispatching source. ensureInjected()
     * runs before analytics is read, and with no view model the click does nothing.
     */
    override fun onAction(sourceId: Int, view: View) {
        val dialog = viewModel
        if (dialog != null) {
            dialog.ensureInjected()
            val argument = dialog.analytics.target as AnalyticsArgument?
            if (argument != null) {
                val source = "feature." + argument.featureName
                val screen = argument.screen
                val bundle = androidx.core.os.bundleOf(
                    Pair("action", "ocr_page"),
                    Pair("source", source),
                    Pair("screen", screen),
                    Pair("type", "bottom_sheet"),
                    Pair("promotion_id", null),
                )
                Analytics2.logEvent(bundle, "premium")
            }
            // The Dismissible host is the one UiUtils finds for the dialog; when none is found the
            // click has no further effect after logging.
            val host = UiUtils.findHostOfType(dialog, Dismissible::class.java)
            if (host != null) {
                (host as Dismissible).dismiss()
                return
            }
        }
    }

    override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0L
            pending
        }
        val pageCount = this.pageCount
        // Mask 0x5 covers a page-count change and a full rebind. Example: after setPageCount(3)
        // flags is 0x1, so the title is rebuilt with 3 passed twice as format arguments, while 0x1
        // and 0x4 is 0, leaving message and listener untouched.
        val pageCountFlags = flags and 5L
        var spanned: Spanned? = null
        if (pageCountFlags != 0L) {
            val text = titleView.resources.getString(2132018452, pageCount, pageCount)
            spanned = Html.fromHtml(text, 63)
        }
        if (pageCountFlags != 0L) {
            AppUtils.setUnderlinedText(titleView, spanned, titleView.resources.getDimension(2131166044), getColorFromResource(titleView, 2131101280))
        }
        if (flags and 4L != 0L) {
            TextViewBindingAdapter.setText(messageView, messageView.resources.getString(2132018449))
            actionButton.setOnClickListener(clickListener)
        }
    }

    /**
     * True while any bit is set, including 0x2, which a pass clears without acting on it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the pending bits with 0x4 instead of adding to them; 0x4 alone passes both masks in
     * executeBindings().
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 52 is the page count and 28 the view model; any other id returns false so the caller
     * knows it was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (52 == variableId) {
            setPageCount(value as Int)
            return true
        }
        if (28 == variableId) {
            setViewModel(value as NotEnoughPagesDialog?)
            return true
        }
        return false
    }

    /**
     * Sets only 0x2, which executeBindings() never tests. onClick reads viewModel at click time.
     */
    fun setViewModel(viewModel: NotEnoughPagesDialog?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }
}
