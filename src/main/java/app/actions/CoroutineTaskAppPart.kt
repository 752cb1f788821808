// A3: the program's part of the R8-merged app/actions/CoroutineTask.kt (which stays in the tree out
// of the build: its other kinds are send-to-PC, restore, preset and session bodies whose classes
// exist nowhere, and coroutine-runtime internals). Built: kind 12, the My Tickets screen's state
// renderer (PremiumMyTicketsActivity collects its PurchaseItem state with it). Same class name and
// package, so the caller is unchanged. Runs without suspending, so it is a plain two-argument
// function (item, continuation) instead of a SuspendLambda.
package app.actions

import androidx.databinding.DataBindingUtil
import app.listeners2.ViewClickListener
import app.model.PurchaseItem
import app.premium.ui.LayoutBinding
import app.premium.ui.TicketInfoBinding
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import kotlin.coroutines.Continuation

class CoroutineTask(
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    @JvmField
    var receiver: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        receiver = p1
        return when (kind) {
            12 -> {
                val purchaseItem = receiver as PurchaseItem?
                val activity = argument as PremiumMyTicketsActivity
                val binding = activity.binding
                val ticketsLayout = binding.ticketsLayout
                val motionLayout = binding.motionLayout

                // A null item switches the motion layout with B() and shows no tickets.
                if (purchaseItem == null) {
                    motionLayout.B()
                } else {
                    motionLayout.A()
                    val container = ticketsLayout.ticketContainer
                    // Clearing first keeps repeated runs from duplicating rows.
                    container.removeAllViews()

                    val binders = purchaseItem.tickets.map { ticket ->
                        val viewBinder = DataBindingUtil.inflate<TicketInfoBinding>(
                            activity.layoutInflater, 2131558842, null, false
                        )
                        viewBinder.setTicket(ticket)
                        viewBinder
                    }

                    val validBinders = ArrayList<TicketInfoBinding>()
                    val expiredBinders = ArrayList<TicketInfoBinding>()
                    for (binder in binders) {
                        // A ticket expiring exactly now counts as expired.
                        if (binder.ticket!!.expiresAt > System.currentTimeMillis()) {
                            validBinders.add(binder)
                            continue
                        }
                        expiredBinders.add(binder)
                    }

                    for (binder in validBinders) {
                        container.addView(binder.root)
                    }

                    // Expired tickets are listed below a separate header.
                    if (expiredBinders.isNotEmpty()) {
                        val expiredHeader = DataBindingUtil.inflate<LayoutBinding>(
                            activity.layoutInflater, 2131558843, null, false
                        )
                        container.addView(expiredHeader.root)
                    }

                    // Expired rows are dimmed to half opacity and stay clickable.
                    for (binder in expiredBinders) {
                        val root = binder.root
                        root.alpha = 0.5f
                        binder.root.setOnClickListener(ViewClickListener(activity, 20))
                        container.addView(root)
                    }

                    ticketsLayout.setSummary(purchaseItem.summary)

                    // Only unexpired tickets count.
                    val ticketCount = purchaseItem.tickets
                        .filter { ticket -> ticket.expiresAt > System.currentTimeMillis() }
                        .sumOf { ticket -> ticket.count }
                    ticketsLayout.setTicketCount(ticketCount)
                    ticketsLayout.setDetails(purchaseItem.details)
                }
                Unit
            }
            else -> throw IllegalArgumentException("CoroutineTask kind $kind")
        }
    }
}
