package selection

import app.model.ColorTagEvent
import app.storage.ActionItemDefaults

/** The actions the library's "more" sheet lists now: those left off its bottom bar (after the first four). */
object SelectionHolder {
    @JvmStatic
    fun current(): List<ColorTagEvent> =
        (ActionItemDefaults.getLibraryViewActions() as List<*>).filterIsInstance<ColorTagEvent>().drop(4)
}
