package action

import app.storage.ActionItemDefaults

// Keeps the library's bottom-bar actions in step with the custom-menu settings: refresh() reads the
// stored actions again (they may have been changed on the settings screen).
object ActionSync {
    /** The library actions as last read. */
    @JvmStatic
    var libraryActions: List<*> = emptyList<Any>()
        private set

    /** Reads the stored library actions again; true when they changed. */
    @JvmStatic
    fun refresh(): Boolean {
        val actions = ActionItemDefaults.getLibraryViewActions()
        val changed = actions != libraryActions
        libraryActions = actions
        return changed
    }
}
