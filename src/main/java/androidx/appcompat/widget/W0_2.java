// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package androidx.appcompat.widget;

/** Stand-in for Toolbar's ExpandedActionViewMenuPresenter: b is the expanded item. */
public class W0_2 {
    public androidx.appcompat.view.menu.MenuItemImpl b;
}
