// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package d;

/** Stand-in for the activity whose back navigation a BackNavigationBinding triggers. */
public interface l {
    void onBackPressed();
}
