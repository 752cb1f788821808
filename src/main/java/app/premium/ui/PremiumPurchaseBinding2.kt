/*
 * Binds the premium purchase screen (a notice include, a restore text and their container) to a
 * single variable, the hosting activity. Taps on the notice and on the restore text reach
 * onAction, which logs an event and then either opens TicketNoticeDialog or shows loading and
 * enqueues a restore task with BillingManager. The listeners and the fixed strings are bound only
 * on a full rebind. Invalidation and the lifecycle owner are passed on to the included notice
 * binding, and hasPendingBindings takes its state into account.
 */
package app.premium.ui

import android.text.Html
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.premium3.PurchaseEvent
import app.billing2.BillingManager
import listeners.ViewActionHandler
import app.dialog.TicketNoticeDialog
import app.listener.DispatchingClickListener
import app.notice.CommonIncNoticeBinding
import app.tasks.Task
import com.google.android.material.textview.MaterialTextView
import com.valnotix.elvedex.common.widget.RoundedLinearLayout
import com.valnotix.elvedex.premium.PremiumPurchaseActivity

class PremiumPurchaseBinding2 private constructor(root: View, bindings: Array<Any?>) :
    PurchaseBinding(
        null,
        root,
        bindings[1] as RoundedLinearLayout,
        bindings[2] as MaterialTextView,
        bindings[6] as LinearLayoutCompat
    ),
    ViewActionHandler {

    // Bits: 1 activity, 2 full rebind
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val notice: CommonIncNoticeBinding

    @JvmField
    val noticeClickListener: DispatchingClickListener

    @JvmField
    val restoreClickListener: DispatchingClickListener

    /**
     * mapBindings is asked for 8 slots. INCLUDES places the common_inc_notice include inside slot
     * 1 into slot 3, and VIEW_INDEXES sends four views found by id to slots 4 to 7.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 8, INCLUDES, VIEW_INDEXES))

    init {
        bindings[7] as MaterialTextView
        bindings[5] as MaterialTextView
        bindings[4] as ScrollView
        (bindings[0] as ConstraintLayout).tag = null
        notice = bindings[3] as CommonIncNoticeBinding
        // The notice is registered as a child binding of this one.
        setContainedBinding(notice)
        noticeContainer.tag = null
        restoreText.tag = null
        setRootTag(root)
        noticeClickListener = DispatchingClickListener(this, 1, 4)
        restoreClickListener = DispatchingClickListener(this, 2, 4)
        // Only bit 2 survives this reset. executeBindings() tests exactly that bit, so the first pass binds
        // every view.
        invalidateAll()
    }

    /**
     * Id 1 logs an event and shows the notice dialog, and id 2 starts a restore. Any other id, or
     * a null activity, does nothing.
     */
    override fun onAction(id: Int, sourceView: View?) {
        if (id != 1) {
            if (id == 2) {
                val activity = this.activity
                if (activity != null) {
                    val logger = activity.amplitudeLogger
                    logger.logPurchase(PurchaseEvent.RESTORE_PURCHASE)
                    // The start time is recorded before the loading view appears and before the
                    // restore task is queued.
                    activity.restoreStartedAt = System.currentTimeMillis()
                    activity.binding.loadingView.show()
                    val billingHelper = activity.billingHelper
                    BillingManager.getInstance().enqueue(Task(billingHelper, activity, false))
                    return
                }
            }
        } else {
            val activity = this.activity
            if (activity != null) {
                val logger = activity.amplitudeLogger
                logger.logPurchase(PurchaseEvent.PURCHASE_TICKET_NOTICE)
                val supportFragmentManager = activity.supportFragmentManager
                // A new TicketNoticeDialog is created on each tap and handed the activity's
                // supportFragmentManager.
                TicketNoticeDialog().E(supportFragmentManager, null)
            }
        }
    }

    override fun executeBindings() {
        var dirty: Long
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        // Only invalidateAll sets bit 2. Everything in this block is constant, so it is bound once
        // per full invalidation.
        if ((dirty and 2L) != 0L) {
            notice.setOnNoticeClick(noticeClickListener)
            notice.setNoticeText(root.resources.getString(2132018514))
            this.restoreText.setOnClickListener(restoreClickListener)
            val restoreText = this.restoreText
            TextViewBindingAdapter.setText(restoreText, Html.fromHtml(restoreText.resources.getString(2132018522), 63))
        }
        // The notice binding runs on every pass, even when this binding has no dirty bits.
        executeBindingsOn(notice)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included notice also counts as pending for this binding.
        if (notice.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * The notice is invalidated as well, so its views are bound in the same first pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        notice.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The notice gets the same lifecycle owner as this binding.
        notice.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only id 28 is accepted, which is the same id setActivity notifies. Any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (28 == variableId) {
            setActivity(value as PremiumPurchaseActivity?)
            return true
        }
        return false
    }

    /**
     * Bit 1 is marked here, but executeBindings tests only bit 2. A new activity therefore changes
     * no view, and onAction reads it when a tap happens.
     */
    override fun setActivity(activity: PremiumPurchaseActivity?) {
        this.activity = activity
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        val INCLUDES = androidx.databinding.PublicIncludedLayouts(8)

        @JvmField
        val VIEW_INDEXES: SparseIntArray

        init {
            INCLUDES.setIncludes(1, arrayOf("common_inc_notice"), intArrayOf(3), intArrayOf(2131558616))
            VIEW_INDEXES = SparseIntArray()
            VIEW_INDEXES.put(2131363307, 4)
            VIEW_INDEXES.put(2131363300, 5)
            VIEW_INDEXES.put(2131363299, 6)
            VIEW_INDEXES.put(2131363298, 7)
        }
    }
}
