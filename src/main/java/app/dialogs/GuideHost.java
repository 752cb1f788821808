// The screen that hosts the scoped-storage guide's pages (SSGMainActivity): navigateTo(stage) leaves page [stage] for the next one.
package app.dialogs;

public interface GuideHost {
    void navigateTo(int stage);
}
