// ScreenTrail: the screens a user passed through on the way to a flow (e.g. "purchase"), newest last,
// so the flow's analytics can name its source.
package app.billing2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ScreenTrail private constructor() {
    val screens: MutableList<String> = CopyOnWriteArrayList()

    /** Appends [screen] to the trail. */
    fun record(screen: String) {
        screens.add(screen)
    }

    fun clear() = screens.clear()

    companion object {
        private val trails = ConcurrentHashMap<String, ScreenTrail>()

        @JvmStatic
        fun of(flow: String): ScreenTrail = trails.getOrPut(flow) { ScreenTrail() }
    }
}
