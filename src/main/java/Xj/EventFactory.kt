package Xj

import Ya.ChangeMethod
import Ya.SearchEvent
import Ya.TabAnalytics
import Ya.TabScreen
import Ya.TapSource
import android.os.Bundle

/** Builds the search screen's analytics events. */
object EventFactory {
    /** The tab changed from [from] to [to] by [method]. */
    @JvmStatic
    fun swipe(from: TabAnalytics, method: ChangeMethod, to: TabScreen): SearchEvent = SearchEvent(Bundle().apply {
        putString("action", "change_tab")
        putString("screen", from.toString())
        putString("method", method.toString())
        putString("target", to.toString())
    })

    /** A result ([source]) was tapped on the tab [tab]. */
    @JvmStatic
    fun tap(tab: TabAnalytics, source: TapSource): SearchEvent = SearchEvent(Bundle().apply {
        putString("action", "tap")
        putString("screen", tab.toString())
        putString("source", source.toString())
    })
}
