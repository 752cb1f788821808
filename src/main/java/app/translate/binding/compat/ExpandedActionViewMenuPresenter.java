// A minimal stand-in (used by the merged-lambda class app.translate.binding.ClickDispatcher) for
// a library-internal type, with the members it calls: Toolbar's private class cannot be named.
package app.translate.binding.compat;

/** Stand-in for Toolbar's ExpandedActionViewMenuPresenter: b is the expanded item. */
public class ExpandedActionViewMenuPresenter {
    public androidx.appcompat.view.menu.MenuItemImpl b;
}
