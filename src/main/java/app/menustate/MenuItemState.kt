// Written by A8: what the custom-menu cell binding (app.bindings.CustomMenuItemBinding) shows of
// one entry: icon, label, and whether it is restricted (drawn faded).
package app.menustate

import model.MenuEntry

class MenuItemState(
    @JvmField val iconRes: Int,
    @JvmField val labelRes: Int,
    @JvmField val restricted: Boolean,
) {
    companion object {
        @JvmStatic
        fun of(entry: MenuEntry): MenuItemState = MenuItemState(entry.iconRes, entry.labelRes, entry.restricted)
    }
}
