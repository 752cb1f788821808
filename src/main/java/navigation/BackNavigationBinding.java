// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package navigation;

/** Stand-in for a binding whose back button calls activity.onBackPressed(). */
public class BackNavigationBinding {
    public androidx.activity.ComponentActivity activity;
}
