package actionmenu

/**
 * Keeps the viewer's action menus in step with the stored configuration. The menus are read from
 * the preferences each time (ActionMenus), so there is nothing to reload.
 */
object ActionMenuSync {
    @JvmStatic
    fun refresh() {}
}
