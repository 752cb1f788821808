/*
 * Binds an account header and four included status rows to a StudentAuthStates holder and sends
 * row clicks to a SettingsPreferenceBinder. A new state from setTicketData, or an emission from
 * one of its observed StateFlows via onFieldChange, sets dirty bits and requests a rebind.
 * executeBindings() takes the bits and re-registers and reads only the flows whose masks match. It
 * derives texts, visibility and loading flags, writes the affected views, then runs the included
 * bindings. A full rebind, requested by invalidateAll() at the end of init, also sets static
 * titles and icons and attaches the five click listeners, which onAction() dispatches by source
 * id.
 */
package app.premium.ui

import app.auth.view.AppLog
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import app.events.EventType
import app.billing.flow.StudentAuthStates
import listeners.ViewActionHandler
import app.listener.DispatchingClickListener
import app.menu.SettingsMenuItemClickListener
import app.premium3.SettingsEvent
import app.premium3.SettingsPreferenceBinder
import app.bundles.BundleFactory
import app.extras.IntentExtras
import app.view.UiUtils
import com.valnotix.livedewarp.system.Analytics2
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView

class PremiumTicketBinding private constructor(root: View, os: Array<Any?>) :
    PremiumTicketsBinding(null, root, os[9] as ProgressBinding, os[5] as FrameLayout, os[7] as ProgressBinding, os[6] as ProgressBinding, os[8] as ProgressBinding, os[1] as ConstraintLayout, os[2] as ImageFilterView),
    ViewActionHandler {

    /**
     * Ten slots: 0 is the root, 1 to 4 the directly bound views, 5 the container, and 6 to 9 the
     * bindings of the included status rows.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 10, includes, null))

    companion object {
        val includes = androidx.databinding.PublicIncludedLayouts(10)
        init {
            // Two user-status rows are included under the root and two under the container.
            includes.setIncludes(0, arrayOf("pr_inc_preference_user_status", "pr_inc_preference_user_status"), intArrayOf(8, 9), intArrayOf(2131558846, 2131558846))
            includes.setIncludes(5, arrayOf("pr_inc_preference_user_status", "pr_inc_preference_user_status"), intArrayOf(6, 7), intArrayOf(2131558846, 2131558846))
        }
    }

    /**
     * Bits 0x1 to 0x200 mark field ids 0 to 9 reported through onFieldChange(). 0x400 marks a new binder,
     * 0x800 a new state, and 0x1000 a full rebind. The initial all-set value is overwritten by invalidateAll()
     * in init.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Shown only while the tickets flow holds no profile.
     */
    val mboundView3: MaterialTextView = os[3] as MaterialTextView

    /**
     * Holds the profile name and is shown only while a profile is present.
     */
    val mboundView4: MaterialTextView = os[4] as MaterialTextView

    /**
     * Source ids pair with targets in the full rebind: 1 the root layout, 2 the footer, 3 the
     * ticket list, 4 the header, 5 the tickets row.
     */
    val mListener4: DispatchingClickListener

    val mListener3: DispatchingClickListener

    val mListener2: DispatchingClickListener

    val mListener5: DispatchingClickListener

    val mListener1: DispatchingClickListener

    init {
        (os[0] as ConstraintLayout).setTag(null)
        mboundView3.setTag(null)
        mboundView4.setTag(null)
        // Registers each included row as a child binding of this one.
        setContainedBinding(includedTickets)
        mContainer.setTag(null)
        setContainedBinding(includedTicketList)
        setContainedBinding(includedFooter)
        setContainedBinding(includedHeader)
        mRootLayout.setTag(null)
        mboundView2.setTag(null)
        setRootTag(root)
        // The listeners must exist before invalidateAll() below, because the full rebind it requests attaches
        // them. Each one passes its own id to onClick.
        mListener4 = DispatchingClickListener(this, 4, 4)
        mListener3 = DispatchingClickListener(this, 3, 4)
        mListener2 = DispatchingClickListener(this, 2, 4)
        mListener5 = DispatchingClickListener(this, 5, 4)
        mListener1 = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    /**
     * 0x800 is part of every field mask in executeBindings(), so a new state re-reads all six observed fields.
     */
    override fun setTicketData(state: StudentAuthStates?) {
        mState = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

    /**
     * Each branch reads settingsBinder at click time and does nothing while it is null.
     */
    override fun onAction(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                val binder = settingsBinder
                if (binder != null) {
                    // Signed-in users get the account menu, others are sent to sign in.
                    if (binder.viewModel.tier.value != null) {
                        val menu = PopupMenu(binder.context, view)
                        // Menu item clicks go to SettingsMenuItemClickListener, which receives the
                        // same binder.
                        menu.menuInflater.inflate(2131689483, menu.menu)
                        menu.setOnMenuItemClickListener(SettingsMenuItemClickListener(binder))
                        menu.show()
                        return
                    }
                    binder.signIn()
                    return
                }
            }
            // The footer (2) and the ticket list (3) lead to the same premium page.
            2 -> {
                val binder = settingsBinder
                if (binder != null) {
                    binder.openPremiumPage()
                    return
                }
            }
            3 -> {
                val binder = settingsBinder
                if (binder != null) {
                    binder.openPremiumPage()
                    return
                }
            }
            // Records the settings event, opens the tickets screen tagged with a purchase extra,
            // then logs a click gesture with its source and screen.
            5 -> {
                val binder = settingsBinder ?: return
                binder.analytics.trackSettings(SettingsEvent.OCR_TICKET_PAGE, *emptyArray<Pair<String, Any?>>())
                val context = binder.activity
                val intent = AppLog.createMyTicketsIntent(context)
                IntentExtras.put(intent, "purchase", "my_ticket")
                context.startActivity(intent)
                val bundle = BundleFactory.of("type", EventType.CLICK.toString(), "source", "my_ticket")
                bundle.putString("screen", "settings")
                Analytics2.logEvent(bundle, "gesture")
            }
        }
    }

    override fun executeBindings() {
        // The bits are taken and cleared under the lock, so a change arriving during the pass sets
        // fresh bits and requests another pass.
        var flags: Long = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0L
            pending
        }
        val state = mState
        var pageCount: Int? = null
        var pageCountMissing = false
        var name: String? = null
        var imageUri: Uri? = null
        var signedOut = false
        var signedIn = false
        var ticketProductsExist = false
        var hasOriginalTickets = false
        var noOriginalTickets = false
        var ticketsLoading = false
        var ticketsSubtitle: String? = null
        // 0x1ad9 is the union of the six masks below, each 0x1800 plus one field bit. Example: the
        // tickets flow emits, onFieldChange sets 0x8, and only the 0x1808 block re-reads, so just
        // the header texts and image change.
        if (flags and 0x1ad9L != 0L) {
            if (flags and 0x1801L != 0L) {
                val numberOfPages = state?.numberOfPages
                // The index matches onFieldChange(): field 0 maps to 0x1, the bit this block tests. Indices 3,
                // 4, 6, 7 and 9 below pair with 0x8, 0x10, 0x40, 0x80 and 0x200 in the same way.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, numberOfPages)
                pageCount = numberOfPages?.value
                // A missing page count is kept apart from zero so the row can show loading
                // instead.
                pageCountMissing = pageCount == null
                flags = flags or if (pageCountMissing) 0x4000L else 0x2000L
            }
            if (flags and 0x1808L != 0L) {
                val tickets = state?.tickets
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, tickets)
                val profile = tickets?.value
                name = profile?.name
                imageUri = profile?.imageUri
                // signedOut and signedIn are exact opposites, set by whether a profile value
                // exists, also when state itself is null.
                signedOut = profile == null
                signedIn = profile != null
            }
            if (flags and 0x1810L != 0L) {
                val productsExist = state?.ticketProductsExist
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, productsExist)
                // safeUnbox turns a null value into false, so the header row stays hidden until
                // the flow reports true.
                ticketProductsExist = safeUnbox(productsExist?.value)
            }
            if (flags and 0x1840L != 0L) {
                val originalTickets = state?.originalTickets
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, originalTickets)
                hasOriginalTickets = safeUnbox(originalTickets?.value)
                noOriginalTickets = !hasOriginalTickets
            }
            if (flags and 0x1880L != 0L) {
                val ticketCount = state?.ticketCount
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, ticketCount)
                // The count itself is not shown; only whether it is still null drives the loading
                // state of two rows.
                ticketsLoading = ticketCount?.value == null
            }
            if (flags and 0x1a00L != 0L) {
                val numberOfTickets = state?.numberOfTickets
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, numberOfTickets)
                ticketsSubtitle = numberOfTickets?.value
            }
        }
        var description: String? = null
        if (flags and 0x1801L != 0L) {
            // Example: 12 pages calls getString with 12 and 12 as format arguments; a null count
            // formats 0 while the row shows loading.
            val count = if (pageCountMissing) 0 else pageCount!!
            description = root.resources.getString(2132018521, count, count)
        }
        // 0x1000 is set only by a full rebind.
        if (flags and 0x1000L != 0L) {
            TextViewBindingAdapter.setText(mboundView3, mboundView3.resources.getString(2132018389))
            includedTickets.setTitle(root.resources.getString(2132018417))
            includedTickets.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, 2131231663))
            includedTickets.setClickListener(mListener5)
            includedTicketList.setTitle(root.resources.getString(2132018553))
            includedTicketList.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, 2131231646))
            includedTicketList.setClickListener(mListener3)
            includedFooter.setTitle(root.resources.getString(2132018550))
            includedFooter.setSubtitle(root.resources.getString(2132018551))
            includedFooter.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, 2131231641))
            includedFooter.setClickListener(mListener2)
            includedHeader.setTitle(root.resources.getString(2132018542))
            includedHeader.setSubtitle(root.resources.getString(2132018543))
            includedHeader.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, 2131231671))
            includedHeader.setClickListener(mListener4)
            mRootLayout.setOnClickListener(mListener1)
        }
        if (flags and 0x1808L != 0L) {
            UiUtils.setVisible(mboundView3, signedOut)
            TextViewBindingAdapter.setText(mboundView4, name)
            UiUtils.setVisible(mboundView4, signedIn)
            val image = mboundView2
            // The placeholder is a flat color from resources, shown while Glide loads imageUri
            // into the avatar view.
            val placeholderColor = getColorFromResource(image, 2131100032)
            com.bumptech.glide.Glide.with(image).`as`(Drawable::class.java).load(imageUri).placeholder(ColorDrawable(placeholderColor))
                .into(image)
        }
        if (flags and 0x1801L != 0L) {
            includedTickets.setLoading(pageCountMissing)
            includedTickets.setDescription(description)
        }
        if (flags and 0x1a00L != 0L) {
            includedTicketList.setSubtitle(ticketsSubtitle)
        }
        if (flags and 0x1880L != 0L) {
            includedTicketList.setLoading(ticketsLoading)
            includedFooter.setLoading(ticketsLoading)
        }
        if (flags and 0x1840L != 0L) {
            // The ticket list and the footer are shown alternately: exactly one is visible,
            // depending on originalTickets.
            UiUtils.setVisible(includedTicketList.root, hasOriginalTickets)
            UiUtils.setVisible(includedFooter.root, noOriginalTickets)
        }
        if (flags and 0x1810L != 0L) {
            UiUtils.setVisible(includedHeader.root, ticketProductsExist)
        }
        // Included bindings run after their setters above, so titles, loading flags and subtitles
        // reach their views in this same pass.
        executeBindingsOn(includedFooter)
        executeBindingsOn(includedTicketList)
        executeBindingsOn(includedHeader)
        executeBindingsOn(includedTickets)
    }

    /**
     * Pending work in any included row counts as pending here too.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (includedFooter.hasPendingBindings()) {
            return true
        }
        if (includedTicketList.hasPendingBindings()) {
            return true
        }
        if (includedHeader.hasPendingBindings()) {
            return true
        }
        if (includedTickets.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * This replaces the pending bits rather than adding to them. 0x1000 alone selects every branch
     * in executeBindings(). The included rows are invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L
        }
        includedFooter.invalidateAll()
        includedTicketList.invalidateAll()
        includedHeader.invalidateAll()
        includedTickets.invalidateAll()
        requestRebind()
    }

    /**
     * Local field id n maps to bit 1 shl n, and only fieldId 0, a change of the whole value, is
     * recorded. Example: id 7 gives 0x80, which executeBindings() tests in the 0x1880 block. Other
     * ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
                return true
            }
            1 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
                return true
            }
            2 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
                return true
            }
            3 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
                return true
            }
            4 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
                return true
            }
            5 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
                return true
            }
            6 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x40L }
                return true
            }
            7 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x80L }
                return true
            }
            8 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x100L }
                return true
            }
            9 -> if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x200L }
                return true
            }
        }
        return false
    }

    /**
     * The StateFlow registrations in executeBindings() collect under this owner, and the included
     * rows are given the same one.
     */
    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedFooter.setLifecycleOwner(lifecycleOwner)
        includedTicketList.setLifecycleOwner(lifecycleOwner)
        includedHeader.setLifecycleOwner(lifecycleOwner)
        includedTickets.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Id 28 carries the binder and 104 the state; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (28 == variableId) {
            setErrorData(variable as SettingsPreferenceBinder?)
            return true
        }
        if (104 == variableId) {
            setTicketData(variable as StudentAuthStates?)
            return true
        }
        return false
    }

    /**
     * 0x400 is tested by no mask in executeBindings(). The click handlers read settingsBinder when clicked, so a
     * new binder needs no view update.
     */
    override fun setErrorData(binder: SettingsPreferenceBinder?) {
        settingsBinder = binder
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }
}
