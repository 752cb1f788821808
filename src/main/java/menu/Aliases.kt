// menu.MenuItem is another decompiled name of the custom-menu entry model.MenuEntry.
package menu

typealias MenuItem = model.MenuEntry
