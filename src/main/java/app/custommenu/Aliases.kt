// app.custommenu.CustomMenuItem is another decompiled name of the custom-menu entry
// model.MenuEntry.
package app.custommenu

typealias CustomMenuItem = model.MenuEntry
