// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package n;

/** Stand-in for the appcompat callback whose a() closes the action mode. */
public interface b_2 {
    void a();
}
