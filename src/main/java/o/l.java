// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package o;

/** Stand-in for appcompat's MenuItemImpl (the expanded action-view item). */
public class l {
    public boolean collapseActionView() {
        return false;
    }
}
