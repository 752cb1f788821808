// A3: the names the My Tickets renderer (CoroutineTask kind 12) uses on the screen's bindings, mapped
// onto A2's binding classes: the tickets part is the included content (MyTicketsBinding), its rows go
// into the info layout, and its three variables (an int, an int, a Bundle: selectedTab, tabCount,
// savedState in the binding) are the pages-left summary, the ticket count and the plan details.
// MotionLayout's obfuscated A()/B() are its transitions to the end (tickets shown) and start (none).
package app.actions

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import app.premium.ui.MyTicketsBinding
import app.premium.ui.PremiumMyTicketsBinding

internal val PremiumMyTicketsBinding.ticketsLayout: MyTicketsBinding
    get() = includedContent

internal val MyTicketsBinding.ticketContainer: ViewGroup
    get() = infoLayout

internal fun MyTicketsBinding.setSummary(pagesLeft: Int) = setSelectedTab(pagesLeft)

internal fun MyTicketsBinding.setTicketCount(count: Int) = setTabCount(count)

internal fun MyTicketsBinding.setDetails(details: Bundle) = setSavedInstanceState(details)

internal fun MotionLayout.A() = transitionToEnd()

internal fun MotionLayout.B() = transitionToStart()
