package events

import Ya.SearchEvent
import Ya.TabAnalytics
import Ya.TabScreen
import android.os.Bundle
import logging.SearchAction

object SearchLogEvents {
    /** [action] on the tab [from] that leads to the tab [to]. */
    @JvmStatic
    fun build(from: TabAnalytics, action: SearchAction, to: TabScreen): SearchEvent = SearchEvent(Bundle().apply {
        putString("action", action.toString())
        putString("screen", from.toString())
        putString("target", to.toString())
    })
}
