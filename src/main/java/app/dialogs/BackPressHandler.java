// Back on a page of the scoped-storage guide (kind 0: a stage card, StageDialogFragment; kind 1: the first page, ProgressDialogFragment): the page keeps how far its animation had run, so it shows the same state when it comes back, then back goes on as usual (previous page, or out of the guide).
// Kind 2, the start guide's first page (app.onboarding.ui.OnboardingFragment): its animation is stopped, as before the guide's other ways off the page, then back goes on as usual.
package app.dialogs;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

public final class BackPressHandler extends OnBackPressedCallback {
    private final Fragment fragment;
    private final int kind;

    public BackPressHandler(Fragment fragment, int kind) {
        super(true);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 2) {
            app.onboarding.ui.OnboardingFragment page = (app.onboarding.ui.OnboardingFragment) fragment;
            if (page.binding != null) {
                page.resetAnimation();
            }
        } else if (kind == 0) {
            StageDialogFragment stage = (StageDialogFragment) fragment;
            if (stage.binding != null) {
                stage.progress = stage.binding.progressBar.getProgress();
            }
        } else {
            ProgressDialogFragment home = (ProgressDialogFragment) fragment;
            if (home.binding != null) {
                home.progress = home.binding.progressBar.getProgress();
            }
        }
        // Hands this press on to the next handler (the fragment back stack or the activity).
        setEnabled(false);
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
