/*
 * Binds the my-tickets screen to four variables (tab count, selected tab, saved-instance bundle
 * and the hosting activity) and sends taps on the sign text and purchase button back through
 * onAction. Each setter stores its value, sets its bit in dirtyFlags under the object lock,
 * notifies its property id and requests a rebind. executeBindings then takes and clears those bits
 * under the same lock and updates only the view groups whose bits are set. Whether the bundle is
 * null decides between sign-in and sign-out, both for the label shown and for the action run on a
 * tap.
 */
package app.premium.ui

import Qg.C_2
import androidx.databinding.adapters.TextViewBindingAdapter
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.actions.ActivityResults
import app.activity.HelperAction
import app.analytics.MyTicketsEvent
import listeners.ViewActionHandler
import app.coroutines.SuspendAction
import app.listener.DispatchingClickListener
import app.results.ResultHandler
import app.tasks.Task
import app.view.VisibilityAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import com.valnotix.elvedex.premium.PremiumPurchaseActivity

/**
 * The private constructor takes the array that mapBindings builds from the root. Each slot is cast
 * to the view type the base binding expects, so a layout whose views have other types fails here
 * with a ClassCastException.
 */
class PremiumMyTicketsBinding2 private constructor(root: View, bindings: Array<Any?>) :
    MyTicketsBinding(
        null,
        root,
        bindings[8] as MaterialTextView,
        bindings[6] as MaterialDivider,
        bindings[4] as MaterialTextView,
        bindings[3] as MaterialTextView,
        bindings[12] as LinearLayoutCompat,
        bindings[7] as MaterialButton,
        bindings[2] as MaterialTextView,
        bindings[5] as ScrollView,
        bindings[1] as MaterialTextView
    ),
    ViewActionHandler {

    // Bits: 1 tabCount, 2 activity, 4 selectedTab, 8 savedInstanceState, 16 full rebind
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val purchaseClickListener: DispatchingClickListener

    @JvmField
    val signClickListener: DispatchingClickListener

    /**
     * mapBindings is asked for 13 slots. VIEW_INDEXES sends four views found by id to slots 9
     * through 12, which the init block and the base constructor then read.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 13, null, VIEW_INDEXES))

    init {
        bindings[10] as MaterialDivider
        bindings[11] as ConstraintLayout
        bindings[9] as MaterialTextView
        (bindings[0] as ConstraintLayout).tag = null
        // Each bound view's tag is reset to null once mapping is done, and setRootTag then marks
        // the root as belonging to this binding.
        signText.tag = null
        ticketDivider.tag = null
        ticketLabel.tag = null
        ticketDescription.tag = null
        purchaseButton.tag = null
        ticketCountText.tag = null
        ticketScroll.tag = null
        remainingText.tag = null
        setRootTag(root)
        // Ids 1 and 2 pick the purchase and sign branches in onClick. Both are assigned before invalidateAll()
        // so the full rebind it requests finds them set.
        purchaseClickListener = DispatchingClickListener(this, 1, 4)
        signClickListener = DispatchingClickListener(this, 2, 4)
        // This replaces the initial -1 with bit 16 alone. Every section mask in executeBindings() includes that
        // bit, so the first pass still binds everything.
        invalidateAll()
    }

    /**
     * No section of executeBindings() tests bit 2. onClick reads activity at tap time, so a new activity needs
     * no view update.
     */
    override fun setActivity(activity: PremiumMyTicketsActivity?) {
        this.activity = activity
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Bit 4 drives the ticket-count text and whether it is visible.
     */
    override fun setSelectedTab(selectedTab: Int) {
        this.selectedTab = selectedTab
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(56)
        requestRebind()
    }

    /**
     * Bit 1 drives the remaining label and the visibility of the divider, label, description and
     * scroll view.
     */
    override fun setTabCount(tabCount: Int) {
        this.tabCount = tabCount
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(100)
        requestRebind()
    }

    /**
     * Id 1 opens the purchase screen and id 2 signs in or out. Any other id, or a null activity,
     * does nothing.
     */
    override fun onAction(id: Int, sourceView: View?) {
        if (id != 1) {
            if (id == 2) {
                val activity = this.activity
                val bundle = this.savedInstanceState
                if (activity != null) {
                    // A null bundle starts sign-in and a non-null one signs out. This is the same
                    // split that picks the label in executeBindings().
                    if (bundle == null) {
                        activity.myTicketsAmplitudeLogger.logMyTickets(MyTicketsEvent.SIGN_IN)
                        val helper = activity.accountHelper()
                        val host = helper.host as FragmentActivity
                        val firstLabel = host.getString(2132018987)
                        val secondLabel = host.getString(2132018983)
                        val providers = S5.d_2.c
                        val authUi = S5.d_2.a(j8.h_2.e())
                        val builder = S5.c_2(authUi)
                        builder.b(Ai.l.s(Task(2).create()))
                        builder.d = firstLabel
                        builder.e = secondLabel
                        val intent = builder.a()
                        val loadingState = helper.loadingState
                        loadingState.l(null, true)
                        ActivityResults.register(host, ResultHandler(helper, 9), HelperAction(helper, 20)).a(intent)
                        FirebaseAuth.getInstance().a(helper.authStateListener)
                        return
                    }
                    activity.myTicketsAmplitudeLogger.logMyTickets(MyTicketsEvent.SIGN_OUT)
                    val helper = activity.accountHelper()
                    val loadingState = helper.loadingState
                    loadingState.l(null, true)
                    C_2.A((helper.host as FragmentActivity).lifecycleScope, null, null, SuspendAction(helper, null, 22), 3)
                    return
                }
            }
        } else {
            val activity = this.activity
            val bundle = this.savedInstanceState
            if (activity != null) {
                activity.myTicketsAmplitudeLogger.logMyTickets(MyTicketsEvent.OCR_PURCHASE_PAGE)
                // The intent from PremiumPurchaseActivity.createIntent, built with the current
                // bundle, is handed to the activity's purchaseLauncher.
                activity.purchaseLauncher.a(PremiumPurchaseActivity.createIntent(activity, bundle))
                return
            }
        }
    }

    /**
     * The flags are copied and cleared inside one lock. A setter that runs during this pass
     * therefore sets its bit for the next pass, and that bit is not lost.
     */
    override fun executeBindings() {
        var dirty: Long
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val tabCount = this.tabCount
        val selectedTab = this.selectedTab
        val savedInstanceState = this.savedInstanceState
        var signedIn = 1
        var signLabel: Spanned? = null
        val hasTabs: Boolean
        val remainingLabel: Spanned?
        if ((dirty and 0x11L) != 0L) {
            remainingText.resources.getString(2132018521, tabCount, tabCount)
            val remaining = remainingText.resources.getString(2132018521, tabCount, tabCount)
            hasTabs = tabCount > 0
            Html.fromHtml(remaining, 63)
            remainingLabel = Html.fromHtml(remaining, 63)
        } else {
            remainingLabel = null
            hasTabs = false
        }
        val hasSelection: Boolean
        val countText: String?
        if ((dirty and 0x14L) != 0L) {
            hasSelection = selectedTab > 0
            countText = ticketCountText.resources.getString(2132018454, selectedTab)
        } else {
            countText = null
            hasSelection = false
        }
        // Mask 0x18 means the bundle or a full rebind. signedIn stays 1 only for a non-null
        // bundle, which picks the second string resource. Bit 64 or 32 records the branch in the
        // local dirty value, but no later mask includes either bit.
        val signDirty = dirty and 0x18L
        if (signDirty != 0L) {
            if (savedInstanceState == null) {
                signedIn = 0
            }
            if (signDirty != 0L) {
                dirty = dirty or if (signedIn != 0) 64L else 32L
            }
            signLabel = Html.fromHtml(signText.resources.getString(if (signedIn != 0) 2132018390 else 2132018389), 63)
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((0x10L and dirty) != 0L) {
            signText.setOnClickListener(signClickListener)
            purchaseButton.setOnClickListener(purchaseClickListener)
        }
        // signLabel is non-null only when the block above ran. This block uses the same mask, so
        // it never writes the null default to the view.
        if ((dirty and 0x18L) != 0L) {
            TextViewBindingAdapter.setText(signText, signLabel)
        }
        if ((dirty and 0x11L) != 0L) {
            VisibilityAdapter.setVisible(ticketDivider, hasTabs)
            VisibilityAdapter.setVisible(ticketLabel, hasTabs)
            VisibilityAdapter.setVisible(ticketDescription, hasTabs)
            VisibilityAdapter.setVisible(ticketScroll, hasTabs)
            TextViewBindingAdapter.setText(remainingText, remainingLabel)
        }
        if ((dirty and 0x14L) != 0L) {
            TextViewBindingAdapter.setText(ticketCountText, countText)
            VisibilityAdapter.setVisible(ticketCountText, hasSelection)
        }
    }

    /**
     * Any nonzero value, including the initial -1, counts as a pending pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * This assignment overwrites the flags instead of ORing them, so single bits set earlier are
     * dropped. Nothing is skipped, because bit 16 is part of every mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * No observable fields are bound, so no field change ever asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * These ids match the ones the setters pass to notifyPropertyChanged(). An unknown id returns false and leaves
     * every field unchanged.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (100 == variableId) {
            setTabCount(value as Int)
            return true
        }
        if (28 == variableId) {
            setActivity(value as PremiumMyTicketsActivity?)
            return true
        }
        if (56 == variableId) {
            setSelectedTab(value as Int)
            return true
        }
        if (3 == variableId) {
            setSavedInstanceState(value as Bundle?)
            return true
        }
        return false
    }

    /**
     * Bit 8 picks the sign label again, and onAction also reads this bundle at the moment of a
     * tap.
     */
    override fun setSavedInstanceState(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 8L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        @JvmField
        val VIEW_INDEXES = SparseIntArray()

        init {
            // Four layout view ids are mapped to slots 9 to 12: the three views cast in the init
            // block and the LinearLayoutCompat passed to the base constructor.
            VIEW_INDEXES.put(2131363278, 9)
            VIEW_INDEXES.put(2131363262, 10)
            VIEW_INDEXES.put(2131363270, 11)
            VIEW_INDEXES.put(2131363277, 12)
        }
    }
}
